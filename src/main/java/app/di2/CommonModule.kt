/*
 * Provides the shared building blocks: preference storage encrypted through a GCM crypto engine
 * with a keystore key provider, the dialog factory, Android string lookup, the error mapper and
 * the NoOpResultReporter. Only the preference storage is a singleton. One encrypted store
 * therefore serves the process, while the crypto engine is created anew on each injection.
 */
package app.di2

import android.content.Context
import app.common.AndroidStringProvider
import app.common.DialogFactory
import app.common.ErrorMapper
import app.common.NoOpResultReporter
import app.common.PreferenceStorage
import app.common.ResultReporter
import app.common.StringProvider
import app.crypto.CryptoEngine
import app.crypto.GcmCrypto
import app.crypto.KeystoreKeyProvider
import app.dialog5.AlertDialogManager
import app.flow.EncryptedPrefs
import common.ErrorHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The shared parts every screen rests on: preferences, strings, error mapping. */
@Module
@InstallIn(SingletonComponent::class)
object CommonModule {

    @Provides
    @Singleton
    fun providePreferenceStorage(
        @ApplicationContext context: Context,
        cryptoEngine: CryptoEngine
    ): PreferenceStorage = EncryptedPrefs(context, cryptoEngine)

    /**
     * Returns the AlertDialogManager's shared instance rather than a new object.
     */
    @Provides
    fun provideDialogFactory(): DialogFactory = AlertDialogManager.instance

    @Provides
    fun provideCryptoEngine(): CryptoEngine = GcmCrypto(KeystoreKeyProvider())

    @Provides
    fun provideStringProvider(@ApplicationContext context: Context): StringProvider =
        AndroidStringProvider(context)

    @Provides
    fun provideErrorMapper(errorHelper: ErrorHelper): ErrorMapper = errorHelper

    @Provides
    fun provideResultReporter(): ResultReporter = NoOpResultReporter()
}
