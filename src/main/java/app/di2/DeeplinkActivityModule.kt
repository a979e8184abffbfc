package app.di2

import analytics2.FragmentNavigator
import android.content.Context
import app.common.PreferenceStorage
import app.deeplink3.PendingUserStatusDeeplinkHandler
import app.navigation.NavigatorAdapter
import app.profile.ActiveStatusChecker
import app.profile.KycVerificationChecker
import app.profile.ProfileFetcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import kotlinx.coroutines.CoroutineScope

/**
 * What the deep-link handlers (app.deeplink3, wired in DeeplinkModule) rest on, per activity: the
 * navigator over the activity, the activity's lifecycle scope and the profile checks.
 */
@Module
@InstallIn(ActivityComponent::class)
object DeeplinkActivityModule {

    /** The activity must implement app.navigation2.FragmentNavigator (NavigatorAdapter casts it). */
    @Provides
    fun provideFragmentNavigator(@ActivityContext context: Context): FragmentNavigator = NavigatorAdapter(context)

    @Provides
    fun provideProfileFetcher(preferenceStorage: PreferenceStorage): ProfileFetcher = ProfileFetcher(preferenceStorage)

    @Provides
    fun provideActiveStatusChecker(preferenceStorage: PreferenceStorage): ActiveStatusChecker =
        ActiveStatusChecker(preferenceStorage)

    @Provides
    fun provideKycVerificationChecker(preferenceStorage: PreferenceStorage): KycVerificationChecker =
        KycVerificationChecker(preferenceStorage)

    /** MainActivity's own handler of the user-status link (not one of the router's routes). */
    @Provides
    fun providePendingUserStatusDeeplinkHandler(
        preferenceStorage: PreferenceStorage,
        coroutineScope: CoroutineScope
    ) = PendingUserStatusDeeplinkHandler(preferenceStorage, coroutineScope)
}
