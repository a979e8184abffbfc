package app.local

import app.data.dao.UserReportedImageDao
import kotlinx.coroutines.flow.Flow
import sg.bravetor.data.model.entity.UserReportedImageEntity

/**
 * The reported-damage images kept on the device while a report is being made (RoomUserReportRepository
 * over UserReportedImageDao). observeReport is the only member that does not suspend; callers get a
 * Flow to collect instead.
 */
interface UserReportRepository {

    suspend fun reportUser(bookingId: String, type: String, zone: String, description: String, damageType: String)

    fun observeReport(bookingId: String, reportSection: String, tripStatus: String): Flow<List<UserReportedImageEntity>>

    suspend fun cancelReport(bookingId: String, reportSection: String, status: String): List<UserReportedImageEntity>

    suspend fun submitReportWithNote(bookingId: String, side: String, reportSection: String, status: String): List<UserReportedImageEntity>

    suspend fun deleteReport(imageId: String)

    suspend fun clearReports()

    suspend fun fetchReportReasons()

    suspend fun submitReport(bookingId: String, reportSection: String, status: String): List<String>

    suspend fun saveReportedImage(userReportedImageEntity: UserReportedImageEntity)
}

class RoomUserReportRepository(private val dao: UserReportedImageDao) : UserReportRepository {

    override suspend fun reportUser(bookingId: String, type: String, zone: String, description: String, damageType: String) =
        dao.updateDetails(bookingId, type, zone, description, damageType)

    override fun observeReport(bookingId: String, reportSection: String, tripStatus: String) =
        dao.observe(bookingId, reportSection, tripStatus)

    override suspend fun cancelReport(bookingId: String, reportSection: String, status: String) =
        dao.getGroupedByDamageType(bookingId, reportSection, status)

    override suspend fun submitReportWithNote(bookingId: String, side: String, reportSection: String, status: String) =
        dao.getBySide(bookingId, side, reportSection, status)

    override suspend fun deleteReport(imageId: String) = dao.delete(imageId)

    override suspend fun clearReports() = dao.deleteAll()

    override suspend fun fetchReportReasons() = dao.deleteAllOtherFields()

    override suspend fun submitReport(bookingId: String, reportSection: String, status: String) =
        dao.getSides(bookingId, reportSection, status)

    override suspend fun saveReportedImage(userReportedImageEntity: UserReportedImageEntity) =
        dao.insert(arrayOf(userReportedImageEntity))
}
