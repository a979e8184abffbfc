/*
 * Creates the booking-detail endpoint interface once from the shared Retrofit instance and wraps
 * it in a singleton BookingRepository. The BookingApi binding hands out the injected
 * BookingApiRepository itself under the contract type.
 */
package app.di2

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import network.api.BookingDetailService
import app.remote.api.BookingApi
import booking.remote.BookingApiRepository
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

    /**
     * Both this binding and the service are singletons, so every repository user shares one
     * service object.
     */
    @Provides
    @Singleton
    fun provideBookingRepository(service: BookingDetailService): BookingRepository = BookingRepositoryImpl(service)

    /** The booking flows' calls (create, extend, end, cancel, poll, previews, availability). */
    @Provides
    @Singleton
    fun provideBookingApi(repository: BookingApiRepository): BookingApi = repository
}
