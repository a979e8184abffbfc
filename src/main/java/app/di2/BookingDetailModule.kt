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
}
