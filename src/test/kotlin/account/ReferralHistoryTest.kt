/*
 * Seeds two users referred by the signed-in user, gives only one of them a completed booking, then
 * walks from the account tab's refer screen into referral history. The history fragment hosts one
 * child fragment per tab. The page lambda returns a tab's view only while that view is shown, so
 * reading a page also proves it is the one on screen. The signed-up page must list both referred
 * users before the second tab is tapped. The first-booking page must then list only the booker.
 */
package account

import android.view.View
import android.view.ViewGroup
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
import app.di2.CommonModule
import contactus.ContactUsFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import sg.bravetor.domain.models.master.ContactTopic
import sg.bravetor.domain.models.master.MasterData
import account.payment.state.TransactionDetailFragment
import resources.StringRes
import transactionlist.TransactionListFragment
import account.refer.AccountReferFragment
import com.google.android.material.tabs.TabLayout
import referral.firstbooking.ReferralFirstBookingFragment
import ui.referralhistory.ReferralHistoryFragment
import app.referral.ReferralSignedUpFragment

/** Refer a friend -> referral history: the signed-up tab lists both referred users, the first-booking tab only the one with a booking. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReferralHistoryTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun referralHistoryListsSignUpsAndFirstBookings() {
        // This referred user is the one given a booking below; both referred users name the
        // signed-in user as referrer.
        val booker = BackendStandIn.addUser("65", "98765432", "Lim Bee Hoon", referrer = user)
        BackendStandIn.addUser("65", "98765433", "Goh Mei Ling", referrer = user)
        // The car park and vehicle exist only so that a booking can be attached to the referred
        // user.
        val car = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.353, 103.940), "SBA1234A", "Toyota", "Corolla")
        BackendStandIn.addBooking(booker, car, "2026-12-15T02:00:00Z", "2026-12-15T04:00:00Z", status = "COMPLETED")
        // The profile is stored after the referrals and the booking exist.
        SignedIn.storeProfile(user)
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Refer a friend"))
        assertTrue(SignedIn.shows(main, AccountReferFragment::class.java))
        // Clicking inside the await retries until the history link can be found and clicked.
        assertTrue(ComposeUi.await { ComposeUi.click(main, "tv_referral_history") })
        assertTrue(SignedIn.shows(main, ReferralHistoryFragment::class.java))
        // The fragment object is needed, since its tab pages live in its child fragment manager.
        val history = main.supportFragmentManager.fragments.first { it is ReferralHistoryFragment }
        // A page is read only while it is the one shown; the tab is tapped only once the signed-up page shows its list
        val page = { screen: Class<*> -> history.childFragmentManager.fragments.firstOrNull { screen.isInstance(it) }?.view?.takeIf { it.isShown } }
        assertTrue(ComposeUi.await { page(ReferralSignedUpFragment::class.java)?.let(SignedIn::texts).orEmpty().run { any { "Goh Mei Ling" in it } && any { "Lim Bee Hoon" in it } } })
        (history.requireView() as ViewGroup).getChildAt(0).let { it as TabLayout }.getTabAt(1)!!.view.performClick()
        // Re-read on every call, so it yields nothing until the first-booking page is the one
        // shown.
        val firstBookings = { page(ReferralFirstBookingFragment::class.java)?.let(ComposeUi::texts).orEmpty() }
        assertTrue(ComposeUi.await { firstBookings().any { "Lim Bee Hoon" in it } })
        // This is checked only after the booker has appeared, so an empty, still-loading page
        // cannot make it pass.
        assertTrue(firstBookings().none { "Goh Mei Ling" in it })
    }
}
