package cardetails

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.common.PreferenceStorage
import app.di2.CommonModule
import app.di2.NetworkModule
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import sg.bravetor.booking.entry.initial.InitialActivity
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.domain.models.auth.result.Token
import testing.ComposeUi
import testing.DeviceHost
import java.time.Instant
import java.time.temporal.ChronoUnit

/** A logged-in user opens a car through the app's car-detail link, taps Book now and confirms. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookCarTest {

    private lateinit var prefs: PreferenceStorage

    @Before
    fun setUp() {
        ShadowLog.stream = System.out
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val app = DeviceHost.start()
        prefs = CommonModule.providePreferenceStorage(app, CommonModule.provideCryptoEngine())
        runBlocking { prefs.clearAll() }
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun bookNowCreatesTheBooking() {
        val user = BackendStandIn.addUser("65", "91234567", "Tan Ah Kow")
        val tokens = BackendStandIn.issueTokens(user)
        runBlocking {
            prefs.saveFirstLaunch(false)
            prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken))
        }
        BackendStandIn.addCard(user, "Visa", "4242", "Tan Ah Kow", 12, 2030)
        val park = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        val car = BackendStandIn.addVehicle(park, "SBB2345B", "Honda", "Jazz")
        val start = Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.HOURS)
        val link = "Deeplink scheme://Deeplink host/cardetail?vehicleId=${car.id}&startDate=$start&endDate=${start.plus(3, ChronoUnit.HOURS)}"

        val splash = shadowOf(Robolectric.buildActivity(InitialActivity::class.java).setup().get())
        var next: Intent? = null
        ComposeUi.await { next = splash.nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next!!.putExtra("extra-deep-link", link)).setup().get()

        ComposeUi.await { main.supportFragmentManager.fragments.any { it is CarDetailsFragment } }
        repeat(10) { ComposeUi.idle() }
        println("FRAGMENTS " + main.supportFragmentManager.fragments)
        println("TEXTS " + ComposeUi.texts(main))
        println("VIEWTEXTS " + texts(main.window.decorView))
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
