/*
 * Runs the signed-in user's account screens end to end under Robolectric, with native graphics and
 * the HostPdf shadow. setUp calls SignedIn.start, which returns the user that BackendStandIn
 * holds. A test then seeds more backend data, opens the account tab, taps a menu row by its text
 * and checks the screen that opens. Some tests also check what reached the backend, local storage
 * or a loaded document. tearDown stops BackendStandIn after each test. Checks that depend on later
 * UI work are wrapped in assertTrue(ComposeUi.await { ... }), so they fail whenever await returns
 * false.
 */
package account

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import backend.BackendStandIn
import java.io.File
import privacypolicy.PrivacyPolicyFragment
import terms.TermsAndConditionsFragment
import android.webkit.WebView
import java.net.URL
import org.junit.Assert.assertEquals
import backend.AccountRoutes
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import app.hilt.fragment.EditProfileFragment
import app.ui.binding2.FragmentEditProfileBinding
import dialog.MyPaymentCardFragment
import sg.bravetor.booking.entry.initial.InitialActivity
import org.robolectric.Shadows.shadowOf
import testing.ComposeUi
import testing.HostPdf
import testing.SignedIn
import contactus.ContactUsFragment
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import account.payment.state.TransactionDetailFragment
import resources.StringRes
import transactionlist.TransactionListFragment
import account.refer.AccountReferFragment
import com.google.android.material.tabs.TabLayout
import referral.firstbooking.ReferralFirstBookingFragment
import ui.referralhistory.ReferralHistoryFragment

/** A logged-in user's account tab, reached by the bottom navigation, and the screens its menu opens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostPdf::class])
class AccountJourneyTest {

    /**
     * Set anew by setUp before each test.
     */
    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun accountTabShowsTheUsersReferrals() {
        // A second user with this user as referrer makes the tab's referral line read 1. The last
        // check shows the signed-in user is still listed.
        BackendStandIn.addUser("65", "98765432", "Lim Bee Hoon", referrer = user)
        val main = SignedIn.accountTab()
        assertTrue(SignedIn.showsText(main, "Profile"))
        assertTrue(SignedIn.showsText(main, "1 Signed up with your code"))
        assertTrue(user in BackendStandIn.users)
    }

    @Test
    fun editProfileSavesTheNewPreferredName() {
        user.email = "ahkow@example.com"
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Profile"))
        assertTrue(SignedIn.shows(main, EditProfileFragment::class.java))
        // The form is edited only once its email field shows the user's email, that is, after the
        // profile has filled it.
        assertTrue(ComposeUi.await { DataBindingUtil.getBinding<FragmentEditProfileBinding>(SignedIn.screen(main, EditProfileFragment::class.java))!!.etEmail.text.toString() == user.email })
        val form = DataBindingUtil.getBinding<FragmentEditProfileBinding>(SignedIn.screen(main, EditProfileFragment::class.java))!!
        form.etPrefName.setText("Ah Kow")
        ComposeUi.idle()
        form.btnSave.performClick()
        assertTrue(ComposeUi.await { BackendStandIn.preferredName(user) == "Ah Kow" })
    }

    @Test
    fun paymentMethodsShowTheSavedCard() {
        // Only the card's last four digits are checked on screen.
        BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Payment methods"))
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
    }

    @Test
    fun logoutReturnsToTheStartAndKeepsTheAccount() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Logout"))
        // Searches the child fragment managers of every top-level fragment for a DialogFragment
        // whose dialog is showing. It is a lambda so that each call looks again while the dialog
        // is still appearing.
        val dialog = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
        assertTrue(ComposeUi.await { dialog() != null })
        // The positive button confirms the logout.
        dialog()!!.dialog!!.findViewById<View>(R.id.btnPositiveAction).performClick()
        // After logout, InitialActivity is the next activity started, the user still exists on the
        // backend, and the stored access token is null or empty.
        assertTrue(ComposeUi.await { shadowOf(main).nextStartedActivity?.component?.className == InitialActivity::class.java.name })
        assertTrue(user in BackendStandIn.users)
        assertTrue(runBlocking { SignedIn.prefs().observeTokenChanges().first() }?.accessToken.isNullOrEmpty())
    }

    @Test
    fun contactUsSendsFeedbackOnTheChosenTopic() {
        // Takes the last of AccountRoutes.contactTopics. The final check needs exactly one
        // feedback entry with that topic's id and the typed message.
        val topic = AccountRoutes.contactTopics.last()
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Contact us"))
        assertTrue(SignedIn.shows(main, ContactUsFragment::class.java))
        assertTrue(ComposeUi.await { ComposeUi.clickText(main, "Select a topic") })
        assertTrue(ComposeUi.await { ComposeUi.clickTextAnywhere(topic.name!!) })
        // Index 0 is the first text field on the screen.
        assertTrue(ComposeUi.await { ComposeUi.typeInField(main, 0, "The car smelt of smoke") })
        assertTrue(ComposeUi.await { ComposeUi.clickText(main, "Submit") })
        assertTrue(ComposeUi.await { user.feedback.singleOrNull()?.run { contactTopicId == topic.id && message == "The car smelt of smoke" } == true })
    }

    @Test
    fun transactionsListOpensTheTransactionDetail() {
        // A car park, a car, a completed booking and an outstanding fee marked SUCCESS give the
        // list one transaction for that booking.
        val car = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.353, 103.940), "SBA1234A", "Toyota", "Corolla")
        val booking = BackendStandIn.addBooking(user, car, "2026-12-15T02:00:00Z", "2026-12-15T04:00:00Z", status = "COMPLETED")
        BackendStandIn.addOutstandingFee(user, booking, 42.5).status = "SUCCESS"
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Transactions"))
        assertTrue(SignedIn.shows(main, TransactionListFragment::class.java))
        // The row is found by the text that StringRes.transactionBookingId builds from a bullet
        // character and the booking number.
        assertTrue(ComposeUi.await { ComposeUi.clickText(main, main.getString(StringRes.transactionBookingId, '\u2022', booking.bookingNo)) })
        assertTrue(SignedIn.shows(main, TransactionDetailFragment::class.java))
        // The detail screen passes if any of its texts contains the booking number.
        assertTrue(ComposeUi.await { SignedIn.texts(SignedIn.screen(main, TransactionDetailFragment::class.java)).any { booking.bookingNo in it } })
    }

    /** The privacy policy from the menu: the PDF the master data names, downloaded and shown from its first page. */
    @Test
    fun privacyPolicyShowsTheDownloadedPdf() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Privacy policy"))
        assertTrue(SignedIn.shows(main, PrivacyPolicyFragment::class.java))
        val page = SignedIn.screen(main, PrivacyPolicyFragment::class.java)
        // The test waits for btnNext to be shown, then expects page 1. It also expects TnCPP.pdf
        // in the external files directory to hold the same bytes AccountRoutes serves for the
        // privacy document.
        assertTrue(ComposeUi.await { page.findViewById<View>(R.id.btnNext).isShown })
        assertEquals("1", page.findViewById<TextView>(R.id.pageNumber).text.toString())
        assertTrue(File(main.getExternalFilesDir(null), "TnCPP.pdf").readBytes().contentEquals(AccountRoutes.pdf(AccountRoutes.documents["privacy"]!!)))
    }

    /** The terms and conditions from the menu: the page loads the terms document the master data names. */
    @Test
    fun termsPageShowsTheTermsDocument() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Terms and conditions"))
        assertTrue(SignedIn.shows(main, TermsAndConditionsFragment::class.java))
        val page = SignedIn.screen(main, TermsAndConditionsFragment::class.java) as ViewGroup
        // The web view is the page's last child, and its lastLoadedUrl stays null until the
        // fragment calls loadUrl.
        val url = { shadowOf(page.getChildAt(page.childCount - 1) as WebView).lastLoadedUrl }
        assertTrue(ComposeUi.await { url() != null })
        // The loaded address is fetched, and its bytes must equal the terms document that
        // AccountRoutes serves.
        assertTrue(URL(url()).readBytes().contentEquals(AccountRoutes.pdf(AccountRoutes.documents["terms"]!!)))
    }
}
