package auth

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * What the auth screens (sign-up, registration choice) need from the app module: opening the app's
 * activities and the screens that live outside auth. The app's bridge (app.booking.bridge
 * .MainNavigationProxy) implements it.
 */
interface AuthProxy {
    suspend fun initZendesk()

    fun openUrl(context: Context, url: String)

    fun openMainScreen(context: Context)

    fun openInitialScreen(context: Context)

    suspend fun disconnectLiveChat()

    /** Ends the signed-in session's live chat. */
    suspend fun logout()

    /** Asks the backend to send the account's email verification mail again. */
    suspend fun resendVerificationEmail()

    /** The MyInfo login screen. */
    fun createMyInfoWebViewFragment(): Fragment

    /** The privacy policy. */
    fun createPrivacyPolicyFragment(): Fragment

    /** The manual (ID document) verification; step is passed on to the screen. */
    fun createManualVerificationFragment(step: Boolean): Fragment

    /** The terms and conditions. */
    fun createTermsAndConditionsFragment(): Fragment
}
