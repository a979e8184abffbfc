/*
 * Wires configuration. A singleton CompositeConfigStore merges a LocalConfigLoader and a
 * RemoteConfigLoader and serves as app.config.AppConfig. StoreAppConfig wraps that store and is
 * exposed as the separate app.model.AppConfig type. The module also supplies DomainMapper over a
 * fresh DateUtils.
 */
package app.di2

import android.content.Context
import app.config.AppConfig
import app.config.CompositeConfigStore
import app.config.LocalConfigLoader
import app.config.RemoteConfigLoader
import app.config.StoreAppConfig
import app.date.format.DateUtils
import app.mapper.DomainMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ConfigModule {
    /**
     * Local values first, remote values over them (see CompositeConfigStore.load).
     */
    @Provides
    @Singleton
    fun provideConfigRepository(
        localConfigLoader: LocalConfigLoader,
        remoteConfigLoader: RemoteConfigLoader
    ): AppConfig = CompositeConfigStore(localConfigLoader, remoteConfigLoader)

    /**
     * Unscoped, so the composite store and NetworkModule's base-URL provider each get their own
     * loader built on the application context.
     */
    @Provides
    fun provideLocalConfigLoader(@ApplicationContext context: Context): LocalConfigLoader =
        LocalConfigLoader(context)

    @Provides
    fun provideRemoteConfigLoader(): RemoteConfigLoader = RemoteConfigLoader()

    /**
     * Takes the config-store AppConfig and returns the unrelated app.model.AppConfig, so which one
     * a class gets depends only on the type it imports.
     */
    @Provides
    @Singleton
    fun provideAppSettings(store: AppConfig): app.model.AppConfig = StoreAppConfig(store)

    @Provides
    fun provideDateFormatterAdapter(dateFormatter: DateUtils): DomainMapper =
        DomainMapper(dateFormatter)

    /**
     * Unscoped: each injection builds a new DateUtils, and through provideDateFormatterAdapter a
     * new DomainMapper.
     */
    @Provides
    fun provideDateFormatter(): DateUtils {
        return DateUtils()
    }
}
