package app.data.dao

/**
 * Room DAO; BookingDaoImpl is its implementation.
 */
interface BookingDao {
    suspend fun deleteAll()
}
