package app.di2

import analytics2.AnalyticsProvider
import analytics2.AppInfo
import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.SegmentAnalyticsTracker
import Ud.PromoCodeWalletRepositoryImpl
import app.promo.PromoRemote
import app.booking.pricing.BookingPriceCalculator
import app.common.PreferenceStorage
import app.date.format.DateUtils
import booking.remote.BookingDataSource
import booking.remote.BookingRemoteDataSource
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Bindings of the main tabs' screens (inbox, trips, promo wallet, account).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class TabsModule {

    @Binds
    @Singleton
    abstract fun bindBookingDataSource(impl: BookingRemoteDataSource): BookingDataSource

    @Binds
    @Singleton
    abstract fun bindPromoRemote(impl: PromoCodeWalletRepositoryImpl): PromoRemote

    companion object {

        /**
         * The analytics sink the screens log to (Segment, Braze and Firebase), with the app's
         * version read from the package. The first screen that injected it was the inbox tab.
         */
        @Provides
        @Singleton
        fun provideAnalyticsLogger(
            @ApplicationContext context: Context,
            preferenceStorage: PreferenceStorage,
            dateUtils: DateUtils,
        ): AnalyticsLogger {
            val appInfo = PackageAppInfo(context)
            return SegmentAnalyticsTracker(
                CoroutineScope(SupervisorJob() + Dispatchers.Default),
                context,
                preferenceStorage,
                BookingPriceCalculator(dateUtils),
                AnalyticsProvider.createAnalytics(context, appInfo),
                AnalyticsProvider.getCrashReporter(),
            ).apply { mainCommonProxy = appInfo }
        }
    }
}

/** The installed app's version, as the package manager reports it. */
private class PackageAppInfo(private val context: Context) : AppInfo {
    private val info get() = context.packageManager.getPackageInfo(context.packageName, 0)

    override fun getVersionName(): String = info.versionName.orEmpty()

    @Suppress("DEPRECATION")
    override fun getVersionCode(): Int = info.versionCode
}
