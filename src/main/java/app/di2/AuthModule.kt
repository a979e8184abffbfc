/*
 * Exposes the auth contract as one process-wide AuthRepositoryImpl, which combines the AuthService
 * endpoints with preference storage and the domain and account mappers.
 */
package app.di2

import app.auth2.AuthRepositoryImpl
import app.common.PreferenceStorage
import app.mapper.AccountMapper
import app.mapper.DomainMapper
import app.remote.api.AuthApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import network.api.AuthService

/**
 * The auth contract (app.remote.api.AuthApi) over the AuthService that ServiceModule builds.
 */
@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    @Provides
    @Singleton
    fun provideAuthApi(service: AuthService, preferenceStorage: PreferenceStorage, mapper: DomainMapper, accountMapper: AccountMapper): AuthApi =
        AuthRepositoryImpl(service, preferenceStorage, mapper, accountMapper)
}
