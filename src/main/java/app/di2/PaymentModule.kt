package app.di2

import app.auth2.PaymentRepositoryImpl
import app.payment2.PaymentRemoteImpl
import app.payment2.PaymentService
import app.remote.api.PaymentApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import network.api.PaymentService as PaymentEndpoints

/**
 * The payment contract (app.remote.api.PaymentApi) over the payment source (app.payment2), over the
 * Retrofit PaymentService that ServiceModule builds.
 */
@Module
@InstallIn(SingletonComponent::class)
object PaymentModule {

    @Provides
    @Singleton
    fun providePaymentRemote(service: PaymentEndpoints): PaymentService = PaymentRemoteImpl(service)

    @Provides
    @Singleton
    fun providePaymentApi(remote: PaymentService): PaymentApi = PaymentRepositoryImpl(remote)
}
