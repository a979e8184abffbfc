package account

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.hilt.fragment.EditProfileFragment
import app.ui.binding2.FragmentEditProfileBinding
import dialog.MyPaymentCardFragment
import transactionlist.TransactionListFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.PreferenceStorage
import app.di2.CommonModule
import app.di2.NetworkModule
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.initial.InitialActivity
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.domain.models.auth.result.Token
import testing.ComposeUi
import testing.DeviceHost

/** A logged-in user's account tab, reached by the bottom navigation, and the screens its menu opens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJourneyTest {

    private lateinit var prefs: PreferenceStorage
    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val app = DeviceHost.start()
        prefs = CommonModule.providePreferenceStorage(app, CommonModule.provideCryptoEngine())
        runBlocking { prefs.clearAll() }
        user = BackendStandIn.addUser("65", "91234567", "Tan Ah Kow", "ahkow@example.com")
        val tokens = BackendStandIn.issueTokens(user)
        runBlocking {
            prefs.saveFirstLaunch(false)
            prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken))
        }
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** The main shell as the splash starts it for a stored token, with the account tab tapped. */
    private fun accountTab(): FragmentActivity {
        val splash = shadowOf(Robolectric.buildActivity(InitialActivity::class.java).setup().get())
        var next: Intent? = null
        ComposeUi.await { next = splash.nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ComposeUi.idle()
        main.findViewById<View>(R.id.bookingDriverFragment).performClick()
        assertTrue(shows(main, AccountFragment::class.java))
        assertTrue(ComposeUi.await { "Profile" in ComposeUi.texts(main) })
        return main
    }

    private fun shows(activity: FragmentActivity, screen: Class<out Fragment>) =
        ComposeUi.await { screen.isInstance(activity.supportFragmentManager.findFragmentById(R.id.booking_main_container)) }

    /** What the screen shows, in views and in Compose. */
    private fun seen(activity: FragmentActivity): List<String> {
        fun walk(v: View): List<String> = when (v) {
            is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
            is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(activity.window.decorView) + ComposeUi.texts(activity)
    }

    private fun sees(activity: FragmentActivity, text: String) = ComposeUi.await { seen(activity).any { text in it } }

    @Test
    fun editProfileSavesTheNewPreferredName() {
        val main = accountTab()
        assertTrue(ComposeUi.click(main, "Profile"))
        assertTrue(shows(main, EditProfileFragment::class.java))
        assertTrue(sees(main, "Tan Ah Kow"))
        val form = FragmentEditProfileBinding.bind(main.supportFragmentManager.findFragmentById(R.id.booking_main_container)!!.requireView())
        form.etPrefName.setText("Ah Kow")
        ComposeUi.idle()
        form.btnSave.performClick()
        assertTrue(ComposeUi.await { BackendStandIn.preferredName(user) == "Ah Kow" })
    }

    @Test
    fun transactionsListShowsTheBackendsCharge() {
        val park = BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.3530, 103.9402)
        val car = BackendStandIn.addVehicle(park, "SBA1234A", "Toyota", "Corolla")
        val booking = BackendStandIn.addBooking(user, car, "2026-12-01T10:00:00Z", "2026-12-01T12:00:00Z", "COMPLETED")
        BackendStandIn.addOutstandingFee(user, booking, 12.5)
        val main = accountTab()
        assertTrue(ComposeUi.click(main, "Transactions"))
        assertTrue(shows(main, TransactionListFragment::class.java))
        assertTrue(sees(main, booking.bookingNo))
    }

    @Test
    fun paymentMethodsShowTheSavedCard() {
        BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val main = accountTab()
        assertTrue(ComposeUi.click(main, "Payment methods"))
        assertTrue(shows(main, MyPaymentCardFragment::class.java))
        assertTrue(sees(main, "4242"))
    }
}
