package booking.detail

import android.content.DialogInterface
import android.widget.Button
import app.trips.communityrules.CommunityRulesFragment
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn

/** A booking's detail opened from its link: it shows the booking and its car, the user cancels it; its guides open the community rules. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingDetailTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        SignedIn.storeProfile(user)
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun bookingDetailShowsTheBookingAndCancelsIt() {
        val carPark = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        val vehicle = BackendStandIn.addVehicle(carPark, "SBB2345B", "Honda", "Jazz")
        val booking = BackendStandIn.addBooking(user, vehicle, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")

        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
        assertTrue(ComposeUi.await { SignedIn.texts(detail.requireView()).containsAll(listOf("Honda Jazz", "SBB2345B")) })

        assertTrue(ComposeUi.await { detail.binding.cardOne.isShown })
        detail.binding.cardOne.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(ComposeUi.await { BackendStandIn.bookings.first { it.id == booking.id }.status == "CANCELLED" })
        assertEquals("CANCELLED", BackendStandIn.bookings.first { it.id == booking.id }.status)
    }

    /** The booking's guides: "Read our community rules" opens the rules, and Close goes back to the booking. */
    @Test
    fun communityRulesOpenFromTheBookingAndClose() {
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val booking = BackendStandIn.addBooking(user, vehicle, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")
        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))

        assertTrue(ComposeUi.await { ComposeUi.clickInRow(main, "booking_detail.label_title_read_our_community_rules") })
        assertTrue(SignedIn.shows(main, CommunityRulesFragment::class.java))
        val close = SignedIn.screen(main, CommunityRulesFragment::class.java).findViewById<Button>(R.id.actionButton)
        assertEquals("Close", close.text.toString())
        close.performClick()
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
    }
}
