package cardetails

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.di2.CommonModule
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import booking.detail.BookingDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.ComposeUi
import testing.SignedIn
import java.time.Instant
import java.time.temporal.ChronoUnit

/** A logged-in user opens a car through the app's car-detail link, taps Book now and confirms. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookCarTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        // The profile the login saved with the tokens (the car-detail link waits for a stored profile)
        val prefs = CommonModule.providePreferenceStorage(RuntimeEnvironment.getApplication(), CommonModule.provideCryptoEngine())
        runBlocking { prefs.saveUserProfile(ProfileAggregator(fullName = user.fullName, phoneNumber = user.phoneNumber, kycStatus = user.kycStatus, status = "ACTIVE")) }
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun bookNowCreatesTheBooking() {
        BackendStandIn.addCard(user, "Visa", "4242", "Tan Ah Kow", 12, 2030)
        val park = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        val car = BackendStandIn.addVehicle(park, "SBB2345B", "Honda", "Jazz")
        val start = Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.HOURS)
        val end = start.plus(3, ChronoUnit.HOURS)

        val main = SignedIn.main("Deeplink scheme://Deeplink host/cardetail?vehicleId=${car.id}&startDate=$start&endDate=$end")
        assertTrue(SignedIn.shows(main, CarDetailsFragment::class.java))
        assertTrue(ComposeUi.await { shown(main.window.decorView, "SBB2345B") != null })
        assertTrue(ComposeUi.click(main, "preview_booking.button_book_now"))
        assertTrue(ComposeUi.await { dialogs(main.supportFragmentManager.fragments).any { shown(it, "Confirm")?.performClick() == true } })

        assertTrue(ComposeUi.await { BackendStandIn.bookings.any { it.vehicleId == car.id } })
        val booking = BackendStandIn.bookings.single()
        assertEquals(listOf(user.id, start, end), listOf(booking.userId, Instant.parse(booking.start), Instant.parse(booking.end)))
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
    }

    /** The windows of the dialogs shown over the screens. */
    private fun dialogs(fragments: List<Fragment>): List<View> =
        fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView } +
            fragments.flatMap { dialogs(it.childFragmentManager.fragments) }

    /** The shown view with [text]. */
    private fun shown(v: View, text: String): TextView? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it), text) }
        else -> null
    }
}
