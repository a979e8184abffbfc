/*
 * Drives the signed-in main shell under Robolectric to a finished booking's receipt. Each test
 * adds one booking with a given status, then receiptFromThePastList walks from the trips tab's
 * Past list to the booking detail and taps its receipt card. The test then checks which receipt
 * screen opened and what it shows. setUp signs in and adds one vehicle in one car park for the
 * bookings, and tearDown stops BackendStandIn after every test.
 */
package receipt

import android.view.View
import backend.BackendStandIn
import booking.detail.BookingDetailFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.main.MainActivity
import testing.ComposeUi
import testing.SignedIn

/** The receipts of a finished booking: its detail opened from the trips tab's Past list, and the detail's receipt card. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptTest {
    /**
     * Set in setUp before each test, and passed to addBooking so the booking belongs to the
     * signed-in user.
     */
    private lateinit var user: BackendStandIn.User
    private lateinit var car: BackendStandIn.Vehicle

    @Before
    fun setUp() {
        user = SignedIn.start()
        car = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.353, 103.940), "SBA1234A", "Toyota", "Corolla")
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun completedReceiptShowsWhatTheTripCost() {
        // A COMPLETED booking is expected to open ReceiptBookingCompletedFragment from the card.
        val booking = BackendStandIn.addBooking(user, car, "2026-12-15T02:00:00Z", "2026-12-15T04:00:00Z", status = "COMPLETED")
        val main = receiptFromThePastList()
        assertTrue(SignedIn.shows(main, ReceiptBookingCompletedFragment::class.java))
        // two booked hours at the stand-in's hourly rate of 10
        assertTrue(ComposeUi.await { ComposeUi.texts(main).any { "20.0" in it } })
        // This check does not wait, because the awaited cost text already shows that the receipt
        // has rendered.
        assertTrue(ComposeUi.texts(main).any { booking.bookingNo in it })
    }

    @Test
    fun cancelledReceiptShowsTheBooking() {
        // A CANCELLED booking is expected to open ReceiptBookingCancelledFragment, which shows the
        // booking number and the car's make and model.
        val booking = BackendStandIn.addBooking(user, car, "2026-12-20T02:00:00Z", "2026-12-20T04:00:00Z", status = "CANCELLED")
        val main = receiptFromThePastList()
        assertTrue(SignedIn.shows(main, ReceiptBookingCancelledFragment::class.java))
        assertTrue(ComposeUi.await { ComposeUi.texts(main).any { booking.bookingNo in it } })
        assertTrue(ComposeUi.texts(main).any { "Toyota Corolla" in it })
    }

    /** The trips tab, its Past list, the one booking there, and its detail's receipt card. */
    private fun receiptFromThePastList(): MainActivity {
        val main = SignedIn.main()
        main.findViewById<View>(R.id.bookingTripFragment).performClick()
        // the active list (empty) shows first
        assertTrue(ComposeUi.await { ComposeUi.texts(main).any { "active_booking_view.lbl_empty" in it } })
        // Tab index 1 is the Past list, and the !! makes a tab bar with fewer than two tabs fail
        // here.
        main.findViewById<TabLayout>(R.id.tab_bar).getTabAt(1)!!.view.performClick()
        // Each test adds exactly one booking, so the Past list has a single item to click.
        assertTrue(ComposeUi.await { ComposeUi.click(main, "booking_view.item") })
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
        // cardSeven is the receipt card, as the next line shows: it must hold exactly one text,
        // View receipt. The wait covers the detail loading before the card is shown.
        assertTrue(ComposeUi.await { detail.binding.cardSeven.isShown })
        assertEquals("View receipt", SignedIn.texts(detail.binding.cardSeven).single())
        detail.binding.cardSeven.performClick()
        // The activity is returned so the caller can check which receipt fragment ends up shown.
        return main
    }
}
