package account

import androidx.databinding.DataBindingUtil
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import android.view.View
import androidx.fragment.app.DialogFragment
import sg.bravetor.booking.entry.initial.InitialActivity
import app.deleteaccount.DeleteConfirmationFragment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import sg.bravetor.booking.R
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import authbinding.CommunicationsBinding
import pushtoken.viewmodel.SettingsFragment
import settings.communications.CommunicationsFragment
import testing.ComposeUi
import testing.SignedIn

/**
 * Settings -> communication preferences, delete account and logout, from the account tab. In a class of its own: a window left by
 * an earlier test of the same JVM could run its pending frame here.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunicationPreferencesTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun communicationPreferenceToggledInSettingsReachesTheBackend() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Settings"))
        assertTrue(SignedIn.shows(main, SettingsFragment::class.java))
        assertTrue(ComposeUi.click(main, "Communications"))
        assertTrue(SignedIn.shows(main, CommunicationsFragment::class.java))
        // The promotional-email switch sits inside the included news-promo block, so it is reached
        // through the fragment's data binding rather than by its text; the !! fails the test at
        // once if the view carries no binding.
        val promoEmail = DataBindingUtil.getBinding<CommunicationsBinding>(SignedIn.screen(main, CommunicationsFragment::class.java))!!.inclNewsPromo.swEmail
        assertTrue(ComposeUi.await { promoEmail.isEnabled })
        promoEmail.performClick()
        // The click is inside the await, so it is retried until a view with this save tag is found
        // and clicked.
        assertTrue(ComposeUi.await { ComposeUi.click(main, "settings_communications.save_btn") })
        // Passes only once the backend's stored flag is exactly true; null fails just as false
        // does.
        assertTrue(ComposeUi.await { user.commPref.emailPromotions == true })
    }

    @Test
    fun deleteAccountOpensTheDeletionForm() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Settings"))
        assertTrue(SignedIn.shows(main, SettingsFragment::class.java))
        assertTrue(ComposeUi.click(main, "Delete account"))
        assertTrue(SignedIn.shows(main, DeleteConfirmationFragment::class.java))
        // The delete button here leads to an external form rather than a backend call, so only the
        // started activity is checked.
        SignedIn.screen(main, DeleteConfirmationFragment::class.java).findViewById<View>(R.id.btnDeleteAccount).performClick()
        // nextStartedActivity hands back the intent the shadow recorded, and its data must be the
        // form's address.
        assertEquals("https://delete-account-form.example/", shadowOf(main).nextStartedActivity.data.toString())
    }

    @Test
    fun logoutFromTheDeleteScreenKeepsTheAccount() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Settings"))
        assertTrue(SignedIn.shows(main, SettingsFragment::class.java))
        assertTrue(ComposeUi.click(main, "Delete account"))
        assertTrue(SignedIn.shows(main, DeleteConfirmationFragment::class.java))
        // The fragment object is kept, not just its view, because the logout dialog lives in its
        // child fragment manager.
        val screen = main.supportFragmentManager.fragments.first { it is DeleteConfirmationFragment }
        screen.requireView().findViewById<View>(R.id.btnLogout).performClick()
        // This is re-evaluated on every call, so it picks up the dialog once it appears; dialogs
        // that are not currently showing are ignored.
        val dialog = { screen.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
        assertTrue(ComposeUi.await { dialog() != null })
        dialog()!!.requireDialog().findViewById<View>(R.id.btnPositiveAction).performClick()
        // The safe calls matter: no activity may have started yet when the await first checks.
        assertTrue(ComposeUi.await { shadowOf(main).nextStartedActivity?.component?.className == InitialActivity::class.java.name })
        assertTrue(user in BackendStandIn.users)
    }
}
