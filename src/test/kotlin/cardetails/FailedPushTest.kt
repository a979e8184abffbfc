/*
 * Walks the shared booking flow with a card stored, then sends the create push as failed; the
 * push's errorMessage must show in a dialog, with no booking detail opened.
 */
package cardetails

import backend.BackendStandIn
import booking.detail.BookingDetailFragment
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** Booking creation: the server takes the request, then its push reports the booking failed; the app shows why. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FailedPushTest : BookingWalk() {

    @Test
    fun failedPushEndsTheBookingWithItsMessage() {
        BackendStandIn.addCard(user, "Visa", "4242", "Tan Ah Kow", 12, 2030)
        val (main, _) = confirmBooking()
        flowPush("create", "status" to "failed", "errorMessage" to "Card payment was declined")
        assertTrue(settle { dialogs(main.supportFragmentManager.fragments).any { shown(it, "Card payment was declined") != null } })
        // Checked once the message shows.
        assertFalse(main.supportFragmentManager.fragments.any { it is BookingDetailFragment })
    }
}
