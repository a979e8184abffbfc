/*
 * Room access to booking details: insert one entity, observe one by its Int id as a Flow of a
 * nullable entity, or delete every row.
 */
package app.data.dao

import kotlinx.coroutines.flow.Flow
import sg.bravetor.data.model.entity.BookingDetailEntity

/**
 * Room DAO; BookingDetailDaoImpl is its implementation.
 */
interface BookingDetailDao {
    suspend fun insert(booking: BookingDetailEntity)

    fun observeBookingDetailById(id: Int): Flow<BookingDetailEntity?>

    suspend fun deleteAll()
}
