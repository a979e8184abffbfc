package cardetails

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import sg.bravetor.booking.services.GetgoFirebaseMessagingService
import backend.BackendStandIn
import booking.detail.BookingDetailFragment
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Instant

/** Booking creation: the server takes the request, then its push reports the booking failed; the app shows why. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FailedPushTest : BookingWalk() {

    @Test
    fun failedPushEndsTheBookingWithItsMessage() {
        BackendStandIn.addCard(user, "Visa", "4242", "Tan Ah Kow", 12, 2030)
        val (main, _) = confirmBooking()
        val pushes = Robolectric.buildService(GetgoFirebaseMessagingService::class.java).create().get()
        assertTrue(settle { pushes.evdeNiaProcessor.findFlow("create")!!.subscriptionCount.value > 0 })
        val data = mapOf("flowIdentifier" to "create", "bookingId" to BackendStandIn.bookings.single().id.toString(),
            "timestamp" to Instant.now().toString(), "status" to "failed", "errorMessage" to "Card payment was declined")
        pushes.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        assertTrue(settle { dialogs(main.supportFragmentManager.fragments).any { shown(it, "Card payment was declined") != null } })
        assertFalse(main.supportFragmentManager.fragments.any { it is BookingDetailFragment })
    }
}
