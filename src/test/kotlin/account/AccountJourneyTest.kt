package account

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import app.hilt.fragment.EditProfileFragment
import app.ui.binding2.FragmentEditProfileBinding
import dialog.MyPaymentCardFragment
import sg.bravetor.booking.entry.initial.InitialActivity
import org.robolectric.Shadows.shadowOf
import testing.ComposeUi
import testing.SignedIn

/** A logged-in user's account tab, reached by the bottom navigation, and the screens its menu opens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJourneyTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun accountTabShowsTheUsersReferrals() {
        BackendStandIn.addUser("65", "98765432", "Lim Bee Hoon", referrer = user)
        val main = SignedIn.accountTab()
        assertTrue(SignedIn.showsText(main, "Profile"))
        assertTrue(SignedIn.showsText(main, "1 Referral code used"))
    }

    @Test
    fun editProfileSavesTheNewPreferredName() {
        user.email = "ahkow@example.com"
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Profile"))
        assertTrue(SignedIn.shows(main, EditProfileFragment::class.java))
        assertTrue(ComposeUi.await { DataBindingUtil.getBinding<FragmentEditProfileBinding>(SignedIn.screen(main, EditProfileFragment::class.java))!!.etEmail.text.toString() == user.email })
        val form = DataBindingUtil.getBinding<FragmentEditProfileBinding>(SignedIn.screen(main, EditProfileFragment::class.java))!!
        form.etPrefName.setText("Ah Kow")
        ComposeUi.idle()
        form.btnSave.performClick()
        assertTrue(ComposeUi.await { BackendStandIn.preferredName(user) == "Ah Kow" })
    }

    @Test
    fun paymentMethodsShowTheSavedCard() {
        BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Payment methods"))
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
    }

    @Test
    fun logoutReturnsToTheStart() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Logout"))
        val dialog = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
        assertTrue(ComposeUi.await { dialog() != null })
        dialog()!!.dialog!!.findViewById<View>(R.id.btnPositiveAction).performClick()
        assertTrue(ComposeUi.await { shadowOf(main).nextStartedActivity?.component?.className == InitialActivity::class.java.name })
    }
}
