package cardetails

import sg.bravetor.book.R
import backend.BackendStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.ComposeUi

/** Booking rule: Confirm without a payment method books nothing and says why. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoPaymentMethodTest : BookingWalk() {

    @Test
    fun bookingIsRefusedWithoutPaymentMethod() {
        val (main, _) = confirmBooking()
        // Read from the app's resources, so the check follows the string's current text.
        val missing = main.getString(R.string.car_details_missing_payment_method_subtitle)
        assertTrue(ComposeUi.await { dialogs(main.supportFragmentManager.fragments).any { shown(it, missing) != null } })
        // Checked once the dialog shows.
        assertTrue(BackendStandIn.bookings.isEmpty())
    }
}
