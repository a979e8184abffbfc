/*
 * Maps each proxy or navigator interface that feature code injects to a bridge class in the app
 * module. None of these bindings is scoped, so each injection builds a fresh bridge. Only two
 * bridges take dependencies: the auth bridge takes the account service, and the end-trip bridge
 * takes the payload handler.
 */
package app.di2

import account.AccountProxy
import app.booking.bridge.FragmentFactoryBridge
import app.booking.bridge.HourlyPriceBridge
import app.booking.bridge.ZendeskSessionBridge
import app.booking.bridge.EndTripBridge
import app.booking2.EvdeNiaHandler
import app.trip.EndTripProxy
import sg.bravetor.domain.models.booking.CreateEndTripPayload
import app.transaction.TransactionProxy
import app.trip.ZendeskSessionProxy
import app.booking.bridge.MainAccountProxy
import app.booking.bridge.MainFragmentBridge
import app.booking.bridge.MainNavigationProxy
import app.booking.bridge.MainNavigator
import app.carpark.state.CarParkSearchProxy
import app.factory.FragmentFactory
import app.navigation.AppNavigator
import app.navigation.BookingNavigationProxy
import app.booking.bridge.BookingNavigationBridge
import auth.AuthProxy
import dagger.Module
import network.api.AccountService
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The app module's bridges (app.booking.bridge) behind the proxies that the feature screens inject.
 */
@Module
@InstallIn(SingletonComponent::class)
object BridgeModule {

    @Provides
    fun provideAuthProxy(accountService: AccountService): AuthProxy = MainNavigationProxy(accountService)

    @Provides
    fun provideCarParkSearchProxy(): CarParkSearchProxy = MainFragmentBridge()

    @Provides
    fun provideAppNavigator(): AppNavigator = MainNavigator()

    @Provides
    fun provideFragmentFactory(): FragmentFactory = FragmentFactoryBridge()

    @Provides
    fun provideAccountProxy(): AccountProxy = MainAccountProxy()

    @Provides
    fun provideTransactionProxy(): TransactionProxy = HourlyPriceBridge()

    @Provides
    fun provideZendeskSessionProxy(): ZendeskSessionProxy = ZendeskSessionBridge()

    @Provides
    fun provideBookingNavigationProxy(): BookingNavigationProxy = BookingNavigationBridge()

    /**
     * The handler is requested with its generic payload type, so the graph must hold a binding for
     * exactly EvdeNiaHandler<CreateEndTripPayload>.
     */
    @Provides
    fun provideEndTripProxy(handler: EvdeNiaHandler<CreateEndTripPayload>): EndTripProxy = EndTripBridge(handler)
}
