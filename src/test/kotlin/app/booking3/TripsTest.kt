/*
 * Seeds one active and one completed booking for the signed-in user, then checks the trips tab.
 * The active booking must be listed and the completed one hidden. The completed one must appear
 * only under the Past tab. Tapping the active booking must open a detail screen with its car.
 * Vehicle plates are the markers searched for in the screen texts.
 */
package app.booking3

import android.view.View
import backend.BackendStandIn
import booking.detail.BookingDetailFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertFalse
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

/** The trips tab of a logged-in user: the active bookings list, and a booking's detail opened from it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripsTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** Active bookings come first, a completed one sits under Past, and tapping an active booking opens its detail. */
    @Test
    fun tripsListBookingsAndOpenTheDetail() {
        val carPark = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        val vehicle = BackendStandIn.addVehicle(carPark, "SBB2345B", "Honda", "Jazz")
        val old = BackendStandIn.addVehicle(carPark, "SKK1234K", "Toyota", "Corolla")
        // No status is given, so this booking stays active and should be on the first tab.
        BackendStandIn.addBooking(user, vehicle, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")
        BackendStandIn.addBooking(user, old, "2026-11-01T09:00:00Z", "2026-11-01T13:00:00Z", status = "COMPLETED")
        val main = SignedIn.main()
        // Opens the trips tab through its bottom-navigation item.
        main.findViewById<View>(R.id.bookingTripFragment).performClick()
        assertTrue(ComposeUi.await { ComposeUi.texts(main).any { "SBB2345B" in it } })
        // Checked right after the active plate appeared, so the completed booking is shown not to
        // be on the active tab.
        assertFalse(ComposeUi.texts(main).any { "SKK1234K" in it })

        // Tab index 1 is the Past list, where the completed booking's plate must appear.
        main.findViewById<TabLayout>(R.id.tab_bar).getTabAt(1)!!.view.performClick()
        assertTrue(ComposeUi.await { ComposeUi.texts(main).any { "SKK1234K" in it } })

        // Back on the active tab, the one booking item there is clicked, retried until it is
        // found.
        main.findViewById<TabLayout>(R.id.tab_bar).getTabAt(0)!!.view.performClick()
        assertTrue(ComposeUi.await { ComposeUi.click(main, "booking_view.item") })
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment }
        // The detail must show the vehicle's make and model joined, and its plate.
        assertTrue(ComposeUi.await { SignedIn.texts(detail.requireView()).containsAll(listOf("Honda Jazz", "SBB2345B")) })
    }
}
