package app.di2

import android.content.Context
import app.analytics.AnalyticsLogger
import app.common.PreferenceStorage
import app.common2.LoadingDialog
import app.model.AppConfig
import app.remote.api.AuthApi
import app.zendesk.ZendeskChatManager
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Live chat: the Zendesk provider that app.livechat.LiveChatManager forwards to, and what
 * BookingApplication reads to start LiveChatManager.
 */
@Module
@InstallIn(SingletonComponent::class)
object LiveChatModule {

    /** One provider for the process; its dialogs and progress run on the main thread. */
    @Provides
    @Singleton
    fun provideZendeskChatManager(
        @ApplicationContext context: Context,
        authApi: AuthApi,
        loadingDialog: LoadingDialog,
        appConfig: AppConfig,
        preferenceStorage: PreferenceStorage
    ): ZendeskChatManager = ZendeskChatManager(
        context, authApi, loadingDialog, appConfig, preferenceStorage,
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    )

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface LiveChatEntryPoint {
        fun zendeskChatManager(): ZendeskChatManager
        fun appConfig(): AppConfig
        fun configStore(): app.config.AppConfig
        fun analyticsLogger(): AnalyticsLogger
    }
}
