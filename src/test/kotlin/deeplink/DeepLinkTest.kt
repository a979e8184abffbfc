package deeplink

import account.payment.state.TransactionDetailFragment
import android.view.View
import android.webkit.WebView
import app.dialog5.MessageDialog
import androidx.viewpager2.widget.ViewPager2
import app.carpark.state.SearchFragment
import app.verification.IxrerexVerificationFragment
import app.notifications.NotificationFragment
import backend.BackendStandIn
import cardetails.CarDetailsFragment
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import sg.bravetor.booking.entry.initial.InitialActivity
import dialog.MyPaymentCardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import promo.details.PromoDetailsFragment
import registration.info.ReferralFragment
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.main.MainActivity
import testing.ComposeUi
import testing.SignedIn
import verification.web.WebViewFragment

/** Links the main shell is started with (a notification's, a campaign's or a partner app's return link) reach their screens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        user.kycStatus = "Verified" // the campaign links (promo, inbox, search) are for active, verified users
        SignedIn.storeProfile(user)
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    private inline fun <reified T> MainActivity.screen(): T = supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun pager(v: View): ViewPager2? = v as? ViewPager2 ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pager(g.getChildAt(it)) } }

    @Test
    fun appLinkOpensThePaymentMethods() {
        BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val main = SignedIn.openLink("exampleapp://payment")
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
    }

    @Test
    fun appLinkWithABookingOpensItsOutstandingFee() {
        val park = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        val booking = BackendStandIn.addBooking(user, BackendStandIn.addVehicle(park, "SBB2345B", "Honda", "Jazz"), "2026-12-01T09:00:00Z", "2026-12-01T13:00:00Z", "COMPLETED")
        BackendStandIn.addOutstandingFee(user, booking, 25.5)
        BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val main = SignedIn.openLink("exampleapp://payment?bookingId=${booking.id}")
        // the fee's screen opens its payment-method picker at once; back from it shows the fee
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(SignedIn.shows(main, TransactionDetailFragment::class.java))
        assertTrue(SignedIn.showsText(main, "25.5"))
    }

    @Test
    fun promoLinkOpensTheCodeFromTheWallet() {
        val promo = BackendStandIn.addPromo("SAVE10", "Ten off your next trip", 10)
        user.walletPromoIds += promo.id
        val main = SignedIn.main("bravetor://promocode?code=SAVE10")
        assertTrue(SignedIn.showsNested(main, PromoDetailsFragment::class.java))
    }

    @Test
    fun inboxLinkOpensTheUpdates() {
        val main = SignedIn.main("bravetor://home/notification/updates")
        assertTrue(SignedIn.shows(main, NotificationFragment::class.java))
    }

    @Test
    fun promotionsLinkOpensThePromotionsPage() {
        val main = SignedIn.main("bravetor://home/notification/promotions")
        assertTrue(SignedIn.shows(main, NotificationFragment::class.java))
        assertTrue(ComposeUi.await { pager(main.screen<NotificationFragment>().requireView())?.currentItem == 1 })
    }

    @Test
    fun searchLinkOpensTheCarParkAtItsPlace() {
        val park = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        val main = SignedIn.main("bravetor://home/search?lat=1.2840&long=103.8510&locationName=Marina%20Link&carparkid=${park.id}")
        assertTrue(SignedIn.showsText(main, "Marina Link"))
    }

    /** A search link without its place (a campaign's slip) leaves the user on home rather than ending the app. */
    @Test
    fun searchLinkWithoutAPlaceOpensNothing() {
        val main = SignedIn.main("bravetor://home/search?locationName=Marina%20Link")
        staysHome(main)
        assertFalse(SignedIn.texts(main.window.decorView).any { "Marina Link" in it })
    }

    /** Home shows, and once the link has had its turn nothing is opened over it. */
    private fun staysHome(main: MainActivity) {
        assertTrue(SignedIn.shows(main, SearchFragment::class.java))
        ComposeUi.idle()
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
    }

    /** An outstanding-fee link with a blank booking opens no fee (nor the payment list, which leaves booking links alone). */
    @Test
    fun feeLinkWithoutABookingOpensNothing() {
        val main = SignedIn.openLink("exampleapp://payment?bookingId=")
        staysHome(main)
        assertFalse(main.supportFragmentManager.fragments.any { it is TransactionDetailFragment || it is MyPaymentCardFragment })
    }

    /** A car link with a blank car opens no car detail. */
    @Test
    fun carLinkWithoutACarOpensNothing() {
        val main = SignedIn.openLink("exampleapp://payment?vehicleId=")
        staysHome(main)
        assertFalse(main.supportFragmentManager.fragments.any { it is CarDetailsFragment || it is MyPaymentCardFragment })
    }

    /** The campaign links wait for an active, verified profile: a user still to be verified stays on home. */
    @Test
    fun campaignLinkWaitsForAVerifiedUser() {
        user.kycStatus = "PendingUserVerification"
        SignedIn.storeProfile(user)
        val main = SignedIn.main("bravetor://home/notification/promotions")
        assertTrue(SignedIn.shows(main, SearchFragment::class.java))
        ComposeUi.idle()
        assertFalse(main.supportFragmentManager.fragments.any { it is NotificationFragment })
    }

    /** A campaign's web link as Braze's handler (the one the Application registers) passes it on: to the launcher activity, then the in-app web view. */
    @Test
    fun campaignWebLinkOpensInTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val braze = BrazeDeeplinkHandler.getInstance()
        braze.gotoUri(app, braze.createUriActionFromUrlString("https://www.app.example/help", null, true, Channel.PUSH)!!)
        val link = shadowOf(app).nextStartedActivity
        assertEquals(InitialActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val main = SignedIn.main(link.dataString)
        assertTrue(SignedIn.shows(main, WebViewFragment::class.java))
        val web = main.screen<WebViewFragment>().requireView().findViewById<WebView>(R.id.webView)
        assertEquals("https://www.app.example/help", shadowOf(web).lastLoadedUrl)
    }

    /** MyInfo's return link with an NRIC that did not match: the registration choice with the message, whose Verify opens the ID check. */
    @Test
    fun myInfoReturnLinkShowsItsMessage() {
        val main = SignedIn.openLink("exampleapp://register?status=invalidNric&msg=NRIC%20does%20not%20match")
        assertTrue(SignedIn.shows(main, ReferralFragment::class.java))
        assertTrue(ComposeUi.await { SignedIn.dialogTexts(main)?.contains("NRIC does not match") == true })
    }

    /** MyInfo's return link without a status: the general error over home (no registration choice), whose Verify opens the ID check. */
    @Test
    fun myInfoReturnLinkWithoutAStatusShowsTheError() {
        val app = RuntimeEnvironment.getApplication()
        val main = SignedIn.openLink("exampleapp://register")
        assertTrue(ComposeUi.await { SignedIn.dialogTexts(main)?.contains(app.getString(R.string.app_error_internet)) == true })
        assertFalse(main.supportFragmentManager.fragments.any { it is ReferralFragment })
        main.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().last().requireDialog().findViewById<View>(R.id.btnPositiveAction).performClick()
        assertTrue(SignedIn.shows(main, IxrerexVerificationFragment::class.java))
    }
}
