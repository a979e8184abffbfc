package app.data.dao

/**
 * Room DAO; NotificationDaoImpl is its implementation.
 */
interface NotificationDao {
    suspend fun deleteAll()
}
