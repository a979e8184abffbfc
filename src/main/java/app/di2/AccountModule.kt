/*
 * Builds the account layer for the app-wide graph: a Retrofit-backed account remote feeds the
 * account repository exposed as AccountApi, which also reads preference storage and the
 * preference-backed master source. The TokenApi binding gathers five local stores (sync, bookings,
 * reported images, saved locations, booking details) into one cache repository. No provider here
 * is scoped, so each injection builds a new instance.
 */
package app.di2

import app.account.data.AccountRemote
import app.account.data.AccountRepositoryImpl as AccountRemoteImpl
import app.auth2.AccountRepositoryImpl
import app.auth2.LocalCacheRepositoryImpl
import app.common.PreferenceStorage
import app.data.dao.BookingDao
import app.data.dao.BookingDetailDao
import app.data.dao.SavedLocationsDao
import app.data.dao.UserReportedImageDao
import app.local.RoomUserReportRepository
import app.local.UserReportRepository
import app.mapper.AccountMapper
import app.mapper.DomainMapper
import app.onboarding.data.MasterLocalSource
import app.onboarding.data.PreferenceMasterLocalSource
import app.remote.api.AccountApi
import app.remote.api.TokenApi
import app.sync.SyncRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import network.api.UserApi
import retrofit2.Retrofit

/** The account repositories, the local caches they clear and the mappers they use. */
@Module
@InstallIn(SingletonComponent::class)
object AccountModule {

    @Provides
    fun provideAccountMapper(): AccountMapper = AccountMapper()

    @Provides
    fun provideMasterLocalSource(preferenceStorage: PreferenceStorage): MasterLocalSource =
        PreferenceMasterLocalSource(preferenceStorage)

    /**
     * The data-layer AccountRepositoryImpl is imported under the alias AccountRemoteImpl so that
     * it can sit beside the auth2 class of the same name; this is the remote side.
     */
    @Provides
    fun provideAccountRemote(retrofit: Retrofit, service: UserApi, authMapper: DomainMapper, accountMapper: AccountMapper): AccountRemote =
        AccountRemoteImpl(retrofit, service, authMapper, accountMapper)

    @Provides
    fun provideAccountApi(accountRemote: AccountRemote, preferenceStorage: PreferenceStorage, masterLocal: MasterLocalSource): AccountApi =
        AccountRepositoryImpl(accountRemote, preferenceStorage, masterLocal)

    @Provides
    fun provideUserReportRepository(dao: UserReportedImageDao): UserReportRepository = RoomUserReportRepository(dao)

    /**
     * The reported-image store passed in is the Room-backed repository provided above, not the raw
     * DAO.
     */
    @Provides
    fun provideTokenApi(
        notificationLocal: SyncRepository,
        bookingLocal: BookingDao,
        userReportedImageLocal: UserReportRepository,
        savedLocationsLocal: SavedLocationsDao,
        bookingDetailLocal: BookingDetailDao,
    ): TokenApi = LocalCacheRepositoryImpl(notificationLocal, bookingLocal, userReportedImageLocal, savedLocationsLocal, bookingDetailLocal)
}
