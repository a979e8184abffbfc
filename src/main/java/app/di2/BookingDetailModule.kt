package app.di2

import dagger.Module
import dagger.Provides
import analytics2.AnalyticsProvider
import analytics2.AppInfo
import android.content.Context
import app.common.AnalyticsLogger
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import network.api.BookingDetailService
import repository.BookingRepository
import repository.BookingRepositoryImpl
import retrofit2.Retrofit

/**
 * The booking detail's endpoints and repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object BookingDetailModule {

    @Provides
    @Singleton
    fun provideBookingDetailService(retrofit: Retrofit): BookingDetailService =
        retrofit.create(BookingDetailService::class.java)

    @Provides
    @Singleton
    fun provideBookingRepository(service: BookingDetailService): BookingRepository = BookingRepositoryImpl(service)

    /**
     * The Firebase event logger of the car controls (the booking detail's connect, lock and
     * unlock events), with the app's version read from the package.
     */
    @Provides
    @Singleton
    fun provideCarEventLogger(@ApplicationContext context: Context): AnalyticsLogger =
        AnalyticsProvider.createAnalytics(context, object : AppInfo {
            private val info get() = context.packageManager.getPackageInfo(context.packageName, 0)

            override fun getVersionName(): String = info.versionName.orEmpty()

            @Suppress("DEPRECATION")
            override fun getVersionCode(): Int = info.versionCode
        })
}
