/*
 * Binds the refuel screens' proxy to a new ZendeskBridge on each injection, and creates the
 * charging endpoints once from the shared Retrofit instance.
 */
package app.di2

import app.booking.bridge.ZendeskBridge
import app.refuel.RefuelingProxy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import network.api.ChargingService
import retrofit2.Retrofit

/** The refuel and EV-charging screens' shell proxy and endpoints. */
@Module
@InstallIn(SingletonComponent::class)
object RefuelModule {
    @Provides
    fun provideRefuelingProxy(): RefuelingProxy = ZendeskBridge()

    @Provides
    @Singleton
    fun provideChargingService(retrofit: Retrofit): ChargingService = retrofit.create(ChargingService::class.java)
}
