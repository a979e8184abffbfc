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
import sg.bravetor.data.db.AppDatabase

object DatabaseModule {


    /**
     * Each call opens a new database object on the same named file, so callers should hold one
     * shared instance.
     */
    fun provideAppDatabase(context: Context): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java, "getgo-db"
        )
            .b()
            .e()
            .build()
    }

    /**
     * All DAOs come from the database passed in, so they share its connections and transactions.
     */
    fun provideBookingDao(database: AppDatabase): BookingDao {
        return database.bookingDao()
    }

    fun provideBookingDetailDao(database: AppDatabase): BookingDetailDao {
        return database.bookingDetailDao()
    }

    fun provideNotificationDao(database: AppDatabase): NotificationDao {
        return database.notificationDao()
    }

    fun provideClearableDao(database: AppDatabase): ClearableDao {
        return database.clearableDao()
    }

    fun provideSavedLocationsDao(database: AppDatabase): SavedLocationsDao {
        return database.savedLocationsDao()
    }

    fun provideEvdeNiaDao(database: AppDatabase): EvdeNiaDao {
        return database.evdeNiaDao()
    }

    fun provideUserReportedImageDao(database: AppDatabase): UserReportedImageDao {
        return database.userReportedImageDao()
    }

    fun provideUserStatusDao(database: AppDatabase): UserStatusDao {
        return database.userStatusDao()
    }

}
