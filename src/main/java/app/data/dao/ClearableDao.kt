package app.data.dao

/**
 * Room DAO of notification_key; NotificationKeyDaoImpl is its implementation.
 */
interface ClearableDao {
    suspend fun clear()
}
