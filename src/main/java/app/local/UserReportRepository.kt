/*
 * Defines access to the locally stored images of a damage report, and gives one implementation
 * that forwards each call to UserReportedImageDao. Reads are filtered by booking, report section
 * and trip status, plus side for getImagesBySide. Writes insert one image, update the details of a
 * side, or delete by image id or in bulk.
 */
package app.local

import app.data.dao.UserReportedImageDao
import kotlinx.coroutines.flow.Flow
import sg.bravetor.data.model.entity.UserReportedImageEntity

/**
 * The reported-damage images kept on the device while a report is being made (RoomUserReportRepository
 * over UserReportedImageDao). observeImages is the only member that does not suspend; callers get a
 * Flow to collect instead.
 */
interface UserReportRepository {

    suspend fun updateImageDetails(bookingId: String, side: String, reportSection: String, description: String, damageType: String)

    fun observeImages(bookingId: String, reportSection: String, tripStatus: String): Flow<List<UserReportedImageEntity>>

    suspend fun getImagesGroupedByDamageType(bookingId: String, reportSection: String, status: String): List<UserReportedImageEntity>

    suspend fun getImagesBySide(bookingId: String, side: String, reportSection: String, status: String): List<UserReportedImageEntity>

    suspend fun deleteImage(imageId: String)

    suspend fun clearReports()

    suspend fun deleteAllOtherFields()

    suspend fun getReportedSides(bookingId: String, reportSection: String, status: String): List<String>

    suspend fun saveReportedImage(userReportedImageEntity: UserReportedImageEntity)
}

/**
 * Each member passes its arguments straight to one dao call, in the same order, and returns that
 * call's result. No filtering, caching or thread switching is added here, so which rows match is
 * decided entirely by the dao's queries.
 */
class RoomUserReportRepository(private val dao: UserReportedImageDao) : UserReportRepository {

    override suspend fun updateImageDetails(bookingId: String, side: String, reportSection: String, description: String, damageType: String) =
        dao.updateDetails(bookingId, side, reportSection, description, damageType)

    /**
     * The dao's Flow is returned unchanged. The query work starts only when a caller collects it.
     */
    override fun observeImages(bookingId: String, reportSection: String, tripStatus: String) =
        dao.observe(bookingId, reportSection, tripStatus)

    override suspend fun getImagesGroupedByDamageType(bookingId: String, reportSection: String, status: String) =
        dao.getGroupedByDamageType(bookingId, reportSection, status)

    override suspend fun getImagesBySide(bookingId: String, side: String, reportSection: String, status: String) =
        dao.getBySide(bookingId, side, reportSection, status)

    override suspend fun deleteImage(imageId: String) = dao.delete(imageId)

    override suspend fun clearReports() = dao.deleteAll()

    override suspend fun deleteAllOtherFields() = dao.deleteAllOtherFields()

    override suspend fun getReportedSides(bookingId: String, reportSection: String, status: String) =
        dao.getSides(bookingId, reportSection, status)

    /**
     * The dao takes an array, so the single entity is wrapped in an array of one element.
     */
    override suspend fun saveReportedImage(userReportedImageEntity: UserReportedImageEntity) =
        dao.insert(arrayOf(userReportedImageEntity))
}
