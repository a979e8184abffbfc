/*
 * Assembles the app-wide analytics. An AppInfo read from the installed package, a logger service
 * built from the context, Crashlytics and a booking price source all feed one
 * SegmentAnalyticsTracker, which is the only singleton here. The tracker and the referral invite
 * manager each get their own IO scope under a SupervisorJob, so one failed child coroutine does
 * not cancel its siblings.
 */
package app.di2

import analytics2.AppInfo
import analytics2.ContextServiceProvider
import analytics2.CrashlyticsProvider
import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.SegmentAnalyticsTracker
import app.booking.pricing.BookingInfoSource
import app.booking.pricing.BookingPriceCalculator
import app.common.PreferenceStorage
import app.date.format.DateUtils
import app.referral.invite.AnalyticsService
import app.referral.invite.ReferralInviteManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The analytics sink (SegmentAnalyticsTracker) and what it is built from. */
@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {

    /** The installed package's version name and code. */
    @Provides
    fun provideAppInfo(@ApplicationContext context: Context): AppInfo {
        // Flags 0 asks for no extra package details; the lookup names the app's own package.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return object : AppInfo {
            // A null version name becomes an empty string.
            override fun getVersionName(): String = info.versionName ?: ""
            // longVersionCode is a Long, and toInt keeps only its low 32 bits.
            override fun getVersionCode(): Int = info.longVersionCode.toInt()
        }
    }

    /**
     * The return type is fully qualified because app.analytics.AnalyticsLogger is imported under
     * the same simple name.
     */
    @Provides
    fun provideFirebaseAnalyticsHelper(@ApplicationContext context: Context, appInfo: AppInfo): app.common.AnalyticsLogger =
        ContextServiceProvider.createService(context, appInfo)

    @Provides
    fun provideCrashlytics(): FirebaseCrashlytics = CrashlyticsProvider.getCrashlytics()

    @Provides
    fun provideBookingInfoSource(dateFormatter: DateUtils): BookingInfoSource = BookingPriceCalculator(dateFormatter)

    /**
     * Singleton scope keeps one tracker and one IO scope for the process; appInfo is assigned in
     * apply, after the constructor has run, so it is not set while the constructor runs.
     */
    @Provides
    @Singleton
    fun provideAnalyticsLogger(
        @ApplicationContext context: Context,
        preferenceStorage: PreferenceStorage,
        trackerDataProvider: BookingInfoSource,
        firebaseAnalyticsHelper: app.common.AnalyticsLogger,
        firebaseCrashlytics: FirebaseCrashlytics,
        appInfo: AppInfo,
    ): AnalyticsLogger = SegmentAnalyticsTracker(
        CoroutineScope(SupervisorJob() + Dispatchers.IO), context, preferenceStorage, trackerDataProvider,
        firebaseAnalyticsHelper, firebaseCrashlytics,
    ).apply { mainCommonProxy = appInfo }

    /** Referral invite links (AppsFlyer) and the unviewed content-card count (Braze). */
    @Provides
    fun provideAnalyticsService(
        @ApplicationContext context: Context,
        preferenceStorage: PreferenceStorage,
    ): AnalyticsService = ReferralInviteManager(context, CoroutineScope(SupervisorJob() + Dispatchers.IO), preferenceStorage)
}
