/*
 * Implements both sync operations as local wipes: one clears the notification key store, the other
 * deletes every stored notification row.
 */
package app.sync

import app.data.dao.ClearableDao
import app.data.dao.NotificationDao
import app.mapper.ItemMapper

class DataSyncRepository (
    private val dao: NotificationDao,
    private val mapper: ItemMapper,
    private val notificationKeyDao: ClearableDao
) : SyncRepository {
    override suspend fun syncNotificationKeys() {
        notificationKeyDao.clear()
    }

    override suspend fun syncItems() {
        dao.deleteAll()
    }
}
