package cardetails

import backend.BackendStandIn
import booking.detail.BookingDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.ComposeUi
import testing.SignedIn
import java.time.Instant

/** A logged-in user opens a car through the app's car-detail link, taps Book now and confirms. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookCarTest : BookingWalk() {

    @Test
    fun bookNowCreatesTheBooking() {
        BackendStandIn.addCard(user, "Visa", "4242", "Tan Ah Kow", 12, 2030)
        // three hours at the stand-in's hourly rate of 10, and its platform fee
        val (main, car) = confirmBooking { car -> assertTrue(ComposeUi.await { ComposeUi.texts(car).any { "S$31.00" in it } }) }

        assertTrue(ComposeUi.await { BackendStandIn.bookings.any { it.vehicleId == car.id } })
        val booking = BackendStandIn.bookings.single()
        assertEquals(listOf(user.id, start, end), listOf(booking.userId, Instant.parse(booking.start), Instant.parse(booking.end)))
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
        assertTrue(ComposeUi.await { detail.binding.labelFive.text.toString() == "S$31.00" }) // the total paid
    }
}
