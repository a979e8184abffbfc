/*
 * Room access to the images a user reports. Most reads filter on a booking id, a report section
 * and a status string, and some also filter on a side. updateDetails writes a description and a
 * damage type for one booking's side within a section, while delete removes a single image by its
 * id.
 */
package app.data.dao

import kotlinx.coroutines.flow.Flow
import sg.bravetor.data.model.entity.UserReportedImageEntity

/**
 * Room DAO; UserReportedImageDaoImpl is its implementation.
 */
interface UserReportedImageDao {
    suspend fun delete(imageId: String)

    suspend fun deleteAll()

    suspend fun insert(entities: Array<UserReportedImageEntity>)

    suspend fun deleteAllOtherFields()

    suspend fun getSides(bookingId: String, reportSection: String, status: String): List<String>

    fun observe(bookingId: String, reportSection: String, tripStatus: String): Flow<List<UserReportedImageEntity>>

    suspend fun getGroupedByDamageType(bookingId: String, reportSection: String, status: String): List<UserReportedImageEntity>

    suspend fun getBySide(bookingId: String, side: String, reportSection: String, status: String): List<UserReportedImageEntity>

    suspend fun updateDetails(bookingId: String, side: String, reportSection: String, description: String, damageType: String)
}
