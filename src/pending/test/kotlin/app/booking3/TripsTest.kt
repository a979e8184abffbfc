package app.booking3

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.di2.CommonModule
import app.di2.NetworkModule
import backend.BackendStandIn
import booking.detail.BookingDetailFragment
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

/** The trips tab of a logged-in user: the active bookings list, and a booking's detail opened from it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripsTest {

    private lateinit var user: BackendStandIn.User
    private lateinit var vehicle: BackendStandIn.Vehicle

    @Before
    fun setUp() {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val app = DeviceHost.start()
        val prefs = CommonModule.providePreferenceStorage(app, CommonModule.provideCryptoEngine())
        user = BackendStandIn.addUser("65", "91234567", "Tan Ah Kow")
        val tokens = BackendStandIn.issueTokens(user)
        runBlocking {
            prefs.clearAll()
            prefs.saveFirstLaunch(false)
            prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken))
        }
        vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** The main shell as the splash opens it for a stored token. */
    private fun mainShell(): FragmentActivity {
        val splash = shadowOf(Robolectric.buildActivity(InitialActivity::class.java).setup().get())
        var next: Intent? = null
        ComposeUi.await { next = splash.nextStartedActivity; next != null }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun activeBookingOpensItsDetail() {
        BackendStandIn.addBooking(user, vehicle, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")
        val main = mainShell()
        main.findViewById<View>(R.id.bookingTripFragment).performClick()
        assertTrue(ComposeUi.await { ComposeUi.texts(main).any { "SBB2345B" in it } })

        assertTrue(ComposeUi.click(main, "SBB2345B"))
        assertTrue(ComposeUi.await { main.supportFragmentManager.fragments.any { it is BookingDetailFragment } })
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment }
        assertTrue(ComposeUi.await { texts(detail.requireView()).containsAll(listOf("Honda Jazz", "SBB2345B")) })
        println(texts(detail.requireView()))
    }
}
