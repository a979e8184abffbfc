package app.sync

/**
 * Brings the local notification tables in line (DataSyncRepository).
 */
interface SyncRepository {
    suspend fun syncNotificationKeys()

    suspend fun syncItems()
}
