/*
 * Creates singleton Retrofit implementations of the backend service interfaces from
 * NetworkModule's Retrofit. It also binds three repository APIs: SyncApi as a
 * ForwardingRepositoryImpl over a MasterDataRepository, PromoApi over PromoRemote, and IssueApi
 * over UserIssueRepository. MasterDataRepository is built directly inside provideSyncApi, so it is
 * reachable only through SyncApi. The AppConfig it takes is the app.config config store, not
 * app.model.AppConfig.
 */
package app.di2

import network.api.AccountService
import network.api.AuthService
import network.api.BookingService
import network.api.PaymentService
import network.api.PromoCodeWalletService
import network.api.UserIssueService
import network.api.VehicleService
import app.auth2.ForwardingRepositoryImpl
import app.auth2.PromoRepositoryImpl
import app.auth2.UserIssueRepositoryImpl
import app.common.PreferenceStorage
import app.config.AppConfig
import app.mapper.DomainMapper
import app.mapper.FirebaseMasterDataMapper
import app.onboarding.data.MasterLocalSource
import app.promo.PromoRemote
import app.remote.api.IssueApi
import app.remote.api.PromoApi
import app.remote.api.SyncApi
import dagger.Module
import app.userissue.data.UserIssueRepository
import firebase.masterdata.MasterDataRepository
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {
    @Provides
    @Singleton
    fun provideAccountService(retrofit: Retrofit): AccountService {
        // retrofit.create throws IllegalArgumentException if given a class rather than an
        // interface.
        return retrofit.create(AccountService::class.java)
    }

    @Provides
    @Singleton
    fun provideAuthService(retrofit: Retrofit): AuthService {
        return retrofit.create(AuthService::class.java)
    }

    @Provides
    @Singleton
    fun provideBookingService(retrofit: Retrofit): BookingService {
        return retrofit.create(BookingService::class.java)

    }

    @Provides
    @Singleton
    fun providePaymentService(retrofit: Retrofit): PaymentService {
        return retrofit.create(PaymentService::class.java)

    }

    @Provides
    @Singleton
    fun providePromoCodeWalletService(retrofit: Retrofit): PromoCodeWalletService {
        return retrofit.create(PromoCodeWalletService::class.java)
    }

    @Provides
    @Singleton
    fun provideUserIssueService(retrofit: Retrofit): UserIssueService {
        return retrofit.create(UserIssueService::class.java)
    }

    @Provides
    @Singleton
    fun provideVehicleService(retrofit: Retrofit): VehicleService {
        return retrofit.create(VehicleService::class.java)
    }

    /**
     * Master data and its reachability, from the Realtime Database, and the backend's master data.
     */
    @Provides
    @Singleton
    fun provideSyncApi(
        mapper: FirebaseMasterDataMapper,
        service: AuthService,
        domainMapper: DomainMapper,
        preferenceStorage: PreferenceStorage,
        configStore: AppConfig,
        masterLocal: MasterLocalSource,
    ): SyncApi = ForwardingRepositoryImpl(MasterDataRepository(mapper, service, domainMapper, preferenceStorage, configStore, masterLocal))

    /**
     * Wraps the injected PromoRemote; PromoApi callers never see PromoRemote directly.
     */
    @Provides
    @Singleton
    fun providePromoApi(remote: PromoRemote): PromoApi = PromoRepositoryImpl(remote)

    /**
     * The data-layer UserIssueRepository is the input and IssueApi the output;
     * UserIssueRepositoryImpl sits between them.
     */
    @Provides
    @Singleton
    fun provideIssueApi(remote: UserIssueRepository): IssueApi = UserIssueRepositoryImpl(remote)
}
