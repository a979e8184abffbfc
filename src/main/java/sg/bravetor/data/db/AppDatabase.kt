/*
 * Room database with eight abstract DAO getters, one per DAO type. Every DAO a caller obtains
 * through them belongs to the same database instance.
 */
package sg.bravetor.data.db

import androidx.room.RoomDatabase
import app.data.dao.BookingDao
import app.data.dao.BookingDetailDao
import app.data.dao.ClearableDao
import app.data.dao.EvdeNiaDao
import app.data.dao.NotificationDao
import app.data.dao.SavedLocationsDao
import app.data.dao.UserReportedImageDao
import app.data.dao.UserStatusDao

/**
 * The app's Room database (schema version 20); AppDatabase_Impl builds the tables and hands out the
 * DAOs.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getNotificationDao(): NotificationDao

    /**
     * The notification-key getter is typed as ClearableDao, so its callers see only that
     * interface's operations.
     */
    abstract fun getNotificationKeyDao(): ClearableDao

    abstract fun getBookingDao(): BookingDao

    abstract fun getBookingDetailDao(): BookingDetailDao

    abstract fun getSavedLocationsDao(): SavedLocationsDao

    abstract fun getEvdeNiaDao(): EvdeNiaDao

    abstract fun getUserReportedImageDao(): UserReportedImageDao

    abstract fun getUserStatusDao(): UserStatusDao
}
