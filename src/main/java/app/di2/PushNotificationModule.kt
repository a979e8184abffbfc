/*
 * Provides one process-wide remote notification processor. It is built from the application
 * context, preference storage and the singleton CreateEvent processor from PushModule, so received
 * pushes reach the same instance the waiting handlers use.
 */
package app.di2

import android.content.Context
import app.common.PreferenceStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import evdenia.sync.CreateEvent
import javax.inject.Singleton
import sg.bravetor.booking.services.NotificationProcessor
import sg.bravetor.booking.services.RemoteNotificationProcessor

/** Push and background: what GetgoFirebaseMessagingService hands received pushes to. */
@Module
@InstallIn(SingletonComponent::class)
object PushNotificationModule {

    @Provides
    @Singleton
    fun provideRemoteNotificationProcessor(
        @ApplicationContext context: Context,
        preferenceStorage: PreferenceStorage,
        evdeNiaProcessor: CreateEvent
    ): RemoteNotificationProcessor = NotificationProcessor(context, preferenceStorage, evdeNiaProcessor)
}
