package cardetails

import android.os.SystemClock
import backend.BackendStandIn
import booking.detail.BookingDetailFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** Booking creation: the server takes the request, then its silent push confirms the booking; the app opens it without polling. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConfirmationPushTest : BookingWalk() {

    @Test
    fun confirmationPushOpensTheBookingBeforeAnyPoll() {
        BackendStandIn.addCard(user, "Visa", "4242", "Tan Ah Kow", 12, 2030)
        val (main, _) = confirmBooking()
        val confirmed = SystemClock.uptimeMillis()

        flowPush("create", "status" to "success")
        assertTrue(settle { main.supportFragmentManager.fragments.any { it is BookingDetailFragment && it.isResumed } })
        assertTrue(SystemClock.uptimeMillis() - confirmed < 6000) // the app polls only after a 6 s wait for the push
    }
}
