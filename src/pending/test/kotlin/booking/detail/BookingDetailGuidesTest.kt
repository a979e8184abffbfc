package booking.detail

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
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn

// DRAFT (ttrip4): passed once (the row's title tag sits inside MenuRow's clickable Row, whose semantics merge, so the
// tag is only in the unmerged tree: ComposeUi.clickInRow); not yet run 3 times. Belongs in BookingDetailTest (same setup).
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingDetailGuidesTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        SignedIn.storeProfile(user)
    }

    @After
    fun tearDown() = BackendStandIn.stop()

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
