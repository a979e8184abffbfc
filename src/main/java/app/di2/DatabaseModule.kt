/*
 * Opens the single Room database file "getgo-db" as a singleton and exposes each DAO from it. It
 * also composes the notification SyncRepository from two of those DAOs and an ItemMapper. The DAO
 * providers are unscoped, but each reads from the one database instance, so all DAOs share its
 * connection and tables.
 */
package app.di2

import android.content.Context
import androidx.room.Room
import app.data.dao.BookingDao
import app.data.dao.BookingDetailDao
import app.data.dao.ClearableDao
import app.data.dao.NotificationDao
import app.data.dao.SavedLocationsDao
import app.data.dao.EvdeNiaDao
import app.data.dao.UserReportedImageDao
import app.data.dao.UserStatusDao
import app.mapper.ItemMapper
import app.sync.DataSyncRepository
import app.sync.SyncRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sg.bravetor.data.db.AppDatabase

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {


    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        // If the schema version changes and no migration path exists,
        // fallbackToDestructiveMigration drops and recreates the tables, so stored bookings and
        // notifications are lost on such upgrades. allowMainThreadQueries turns off Room's check
        // that throws when a query runs on the main thread.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java, "getgo-db"
        )
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }

    /**
     * Each DAO comes from its getter on the singleton database, so asking for a DAO never opens a
     * second database.
     */
    @Provides
    fun provideBookingDao(database: AppDatabase): BookingDao {
        return database.getBookingDao()
    }

    @Provides
    fun provideBookingDetailDao(database: AppDatabase): BookingDetailDao {
        return database.getBookingDetailDao()
    }

    @Provides
    fun provideNotificationDao(database: AppDatabase): NotificationDao {
        return database.getNotificationDao()
    }

    /**
     * ClearableDao is bound to the notification-key DAO.
     */
    @Provides
    fun provideClearableDao(database: AppDatabase): ClearableDao {
        // Any class asking for ClearableDao therefore receives getNotificationKeyDao.
        return database.getNotificationKeyDao()
    }

    @Provides
    fun provideSavedLocationsDao(database: AppDatabase): SavedLocationsDao {
        return database.getSavedLocationsDao()
    }

    @Provides
    fun provideEvdeNiaDao(database: AppDatabase): EvdeNiaDao {
        return database.getEvdeNiaDao()
    }

    @Provides
    fun provideUserReportedImageDao(database: AppDatabase): UserReportedImageDao {
        return database.getUserReportedImageDao()
    }

    @Provides
    fun provideUserStatusDao(database: AppDatabase): UserStatusDao {
        // User status DAO from the same database; it is the last DAO getter wired here.
        return database.getUserStatusDao()
    }

    /**
     * The notification sync works on the notification and notification_key tables.
     */
    @Provides
    @Singleton
    fun provideSyncRepository(
        dao: NotificationDao,
        mapper: ItemMapper,
        notificationKeyDao: ClearableDao
    ): SyncRepository = DataSyncRepository(dao, mapper, notificationKeyDao)

}
