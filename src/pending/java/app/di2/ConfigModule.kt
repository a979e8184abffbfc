package app.di2

import app.config.AppConfig
import app.config.CompositeConfigStore
import app.config.ConfigLoader
import app.date.format.DateUtils
import app.mapper.DomainMapper

object ConfigModule {
    /**
     * Both loaders have the same ConfigLoader type, so only argument order tells local from
     * remote.
     */
    fun provideConfigRepository(
        localConfigLoader: ConfigLoader,
        remoteConfigLoader: ConfigLoader
    ): AppConfig = CompositeConfigStore(localConfigLoader, remoteConfigLoader)

    fun provideDateFormatterAdapter(dateFormatter: DateUtils): DomainMapper =
        DomainMapper(dateFormatter)

    /**
     * Returns a new DateUtils on every call.
     */
    fun provideDateFormatter(): DateUtils {
        return DateUtils()
    }

}
