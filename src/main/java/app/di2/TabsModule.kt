/*
 * Binds the booking data source and the promo wallet remote to their concrete classes as
 * singletons. Nothing in this module constructs those classes, so the graph itself must be able to
 * supply them.
 */
package app.di2

import Ud.PromoCodeWalletRepositoryImpl
import app.promo.PromoRemote
import booking.remote.BookingDataSource
import booking.remote.BookingRemoteDataSource
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Bindings of the main tabs' screens (inbox, trips, promo wallet, account).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class TabsModule {

    @Binds
    @Singleton
    abstract fun bindBookingDataSource(impl: BookingRemoteDataSource): BookingDataSource

    @Binds
    @Singleton
    abstract fun bindPromoRemote(impl: PromoCodeWalletRepositoryImpl): PromoRemote
}
