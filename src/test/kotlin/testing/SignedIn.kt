package testing

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialog5.MessageDialog
import account.AccountFragment
import app.di2.CommonModule
import app.di2.NetworkModule
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.initial.InitialActivity
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.auth.result.Token

/** A returning user's phone: the backend stand-in running, the host started and the user's tokens stored. */
object SignedIn {
    fun start(countryCode: String = "65", phone: String = "91234567", name: String = "Tan Ah Kow"): BackendStandIn.User {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val app = DeviceHost.start()
        // Frames only as the clock is moved on (ComposeUi.await/idle): the home map's pulse animation repeats forever
        ShadowChoreographer.setPaused(true)
        val prefs = CommonModule.providePreferenceStorage(app, CommonModule.provideCryptoEngine())
        val user = BackendStandIn.addUser(countryCode, phone, name)
        val tokens = BackendStandIn.issueTokens(user)
        runBlocking {
            prefs.saveFirstLaunch(false)
            prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken))
        }
        return user
    }

    fun prefs() = CommonModule.providePreferenceStorage(RuntimeEnvironment.getApplication(), CommonModule.provideCryptoEngine())

    /** The profile a login stores with the tokens (links such as the booking detail's wait for a stored profile). */
    fun storeProfile(user: BackendStandIn.User) = runBlocking {
        prefs().saveUserProfile(ProfileAggregator(fullName = user.fullName, phoneNumber = user.phoneNumber, kycStatus = user.kycStatus, status = "Active"))
    }

    /** MainActivity with the intent the splash starts for a stored token, and an optional link extra. */
    fun main(deepLink: String? = null): MainActivity = Robolectric.buildActivity(MainActivity::class.java, mainIntent(deepLink)).setup().get()

    /** The intent the splash starts MainActivity with for a stored token, and an optional link extra. */
    fun mainIntent(deepLink: String? = null): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .setData(Uri.parse(""))
        deepLink?.let { intent.putExtra("extra-deep-link", it) }
        return intent
    }

    /** A link opened on the phone (a message's, a partner app's return): it reaches the launcher activity through the manifest's filters, whose splash hands it to the main shell. */
    fun openLink(link: String): MainActivity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(InitialActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)?.activityInfo?.name)
        return main(link)
    }

    fun shows(activity: FragmentActivity, screen: Class<*>) = ComposeUi.await {
        activity.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isResumed }
    }

    /** The main shell with the account tab tapped. */
    fun accountTab(): MainActivity {
        val main = main()
        ComposeUi.idle()
        main.findViewById<View>(R.id.bookingDriverFragment).performClick()
        assertTrue(shows(main, AccountFragment::class.java))
        return main
    }

    fun screen(activity: FragmentActivity, screen: Class<*>) =
        activity.supportFragmentManager.fragments.first { screen.isInstance(it) }.requireView()

    /** The texts of the shown TextViews under [v]. */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Whether the screen comes to show [text], in its views or in Compose. */
    fun showsText(activity: FragmentActivity, text: String) = ComposeUi.await {
        (texts(activity.window.decorView) + ComposeUi.texts(activity)).any { text in it }
    }

    /** Whether [screen] comes to be resumed anywhere in the activity, nested fragments and dialogs included. */
    fun showsNested(activity: FragmentActivity, screen: Class<*>) = ComposeUi.await { resumed(activity.supportFragmentManager).any { screen.isInstance(it) } }

    /** The resumed fragments under [fm], nested fragments and dialogs included. */
    fun resumed(fm: FragmentManager): List<Fragment> =
        fm.fragments.filter { it.isResumed }.flatMap { listOf(it) + resumed(it.childFragmentManager) }

    /** The texts of the message dialog (status, error) the activity shows once its window is up, or null. */
    fun dialogTexts(activity: FragmentActivity): List<String>? =
        activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().lastOrNull { it.dialog?.isShowing == true }
            ?.let { texts(it.requireDialog().window!!.decorView) }
}
