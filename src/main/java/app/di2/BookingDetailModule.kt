package app.di2

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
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
