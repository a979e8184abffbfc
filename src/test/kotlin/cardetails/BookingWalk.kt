package cardetails

import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import sg.bravetor.booking.services.GetgoFirebaseMessagingService
import dialog.MyPaymentCardFragment
import sg.bravetor.booking.R
import android.view.View
import org.robolectric.Shadows.shadowOf
import sg.bravetor.booking.entry.main.MainActivity
import java.time.Duration
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import testing.ComposeUi
import testing.SignedIn
import java.time.Instant
import java.time.temporal.ChronoUnit

/** A signed-in user (profile stored) opening a car through the car-detail link and confirming a booking. */
abstract class BookingWalk {

    protected lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        SignedIn.storeProfile(user) // the car-detail link waits for a stored profile
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    protected val start = Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.HOURS)
    protected val end = start.plus(3, ChronoUnit.HOURS)

    /** Opens a car through the car-detail link, leaves the payment choice it opens, [looks] at the car, taps Book now and Confirm. */
    protected fun confirmBooking(looks: (MainActivity) -> Unit = {}): Pair<MainActivity, BackendStandIn.Vehicle> {
        val park = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        val car = BackendStandIn.addVehicle(park, "SBB2345B", "Honda", "Jazz")
        val main = SignedIn.openLink("exampleapp://payment?vehicleId=${car.id}&startDate=$start&endDate=$end")
        // The link opens the payment choice over the car details; the user goes back to the car
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        SignedIn.screen(main, MyPaymentCardFragment::class.java).findViewById<View>(R.id.menuIcon).performClick()
        assertTrue(SignedIn.shows(main, CarDetailsFragment::class.java))
        assertTrue(ComposeUi.await { shown(main.window.decorView, "SBB2345B") != null })
        looks(main)
        assertTrue(ComposeUi.click(main, "preview_booking.button_book_now"))
        assertTrue(ComposeUi.await { dialogs(main.supportFragmentManager.fragments).any { shown(it, "Confirm")?.performClick() == true } })
        return main to car
    }

    /** The silent push for the booking's [flow], delivered to the manifest's FCM service once the app waits for it. */
    protected fun flowPush(flow: String, vararg data: Pair<String, String>) {
        val pushes = Robolectric.buildService(GetgoFirebaseMessagingService::class.java).create().get()
        assertTrue(settle { pushes.evdeNiaProcessor.findFlow(flow)!!.subscriptionCount.value > 0 })
        val all = mapOf("flowIdentifier" to flow, "bookingId" to BackendStandIn.bookings.single().id.toString(), "timestamp" to Instant.now().toString()) + data
        pushes.onMessageReceived(RemoteMessage(Bundle().apply { all.forEach { (k, v) -> putString(k, v) } }))
    }

    /** Lets the main looper run in small steps (the app waits 6 s for a push before it polls). */
    protected fun settle(done: () -> Boolean): Boolean {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(5)
        }
        return false
    }

    /** The windows of the dialogs shown over the screens. */
    protected fun dialogs(fragments: List<Fragment>): List<View> =
        fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView } +
            fragments.flatMap { dialogs(it.childFragmentManager.fragments) }

    /** The shown view with [text]. */
    protected fun shown(v: View, text: String): TextView? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it), text) }
        else -> null
    }
}
