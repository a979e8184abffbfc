package booking.detail

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.imagestate2.CleanlinessSelectDamageFragment
import app.trips.communityrules.CommunityRulesFragment
import booking.extend.CarAvailabilityFragment
import estimate.EstimationPriceFragment
import backend.BackendStandIn
import databinding.FragmentVehicleTripReportBinding
import garlanix.GarlaNixFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit.DAYS
import java.time.temporal.ChronoUnit.HOURS
import sg.bravetor.booking.R
import testing.CarNearby
import testing.ComposeUi
import testing.SignedIn

/**
 * A booking's detail opened from its link: it shows the booking and its car, the user cancels, extends it or opens its estimate; its guides open the community rules
 * and their configured addresses.
 * An ongoing booking asks how clean the car is; its inspection link shows the pending inspection, which leads to the sides left pending.
 */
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
        val start = Instant.now().truncatedTo(HOURS).plus(2, DAYS) // not started yet, so it can be cancelled
        val booking = BackendStandIn.addBooking(user, vehicle, "$start", "${start.plus(4, HOURS)}")

        val detail = detail(SignedIn.main("bravetor://bookingdetail?id=${booking.id}"))
        assertTrue(ComposeUi.await { SignedIn.texts(detail.requireView()).containsAll(listOf("Honda Jazz", "SBB2345B")) })

        assertTrue(ComposeUi.await { detail.binding.cardOne.isShown })
        assertEquals(1, SignedIn.texts(detail.requireView()).count { it == "Cancel booking" })
        assertEquals(listOf("04", "hours", "00", "minutes"), SignedIn.texts(detail.binding.tvHours.parent as View))
        detail.binding.cardOne.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(ComposeUi.await { BackendStandIn.bookings.first { it.id == booking.id }.status == "CANCELLED" })
        assertEquals("CANCELLED", BackendStandIn.bookings.first { it.id == booking.id }.status)
    }

    /** The booking's guides: "Read our community rules" opens the rules, and Close goes back to the booking. */
    @Test
    fun communityRulesOpenFromTheBookingAndClose() {
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val start = Instant.now().truncatedTo(HOURS).plus(2, DAYS) // confirmed, whatever the day of the run
        val booking = BackendStandIn.addBooking(user, vehicle, "$start", "${start.plus(4, HOURS)}")
        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))

        assertTrue(ComposeUi.await { ComposeUi.clickInRow(main, "booking_detail.label_title_read_our_community_rules") })
        assertTrue(SignedIn.shows(main, CommunityRulesFragment::class.java))
        val close = SignedIn.screen(main, CommunityRulesFragment::class.java).findViewById<Button>(R.id.actionButton)
        assertEquals("Close", close.text.toString())
        close.performClick()
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
    }

    /** Extend booking: an ongoing booking's end moved a day later on the car's calendar is priced, confirmed and kept by the backend. */
    @Test
    fun ongoingBookingIsExtendedADayLater() {
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val hour = Instant.now().truncatedTo(HOURS)
        val booking = BackendStandIn.addBooking(user, vehicle, hour.minus(1, HOURS).toString(), hour.plus(2, HOURS).toString(), status = "ONGOING")
        val detail = detail(SignedIn.main("bravetor://bookingdetail?id=${booking.id}"))
        assertTrue(ComposeUi.await { detail.binding.btnExtendBooking.isShown })
        assertTrue("Cancel booking" !in SignedIn.texts(detail.requireView()))
        detail.binding.btnExtendBooking.performClick()

        val main = detail.requireActivity()
        assertTrue(SignedIn.shows(main, CarAvailabilityFragment::class.java))
        val calendar = main.supportFragmentManager.fragments.filterIsInstance<CarAvailabilityFragment>().single { it.isResumed }
        calendar.binding.label3.performClick() // the end
        val later = hour.plus(2, HOURS).plus(1, DAYS)
        calendar.weekDays.single { it.fullDate == "${LocalDate.ofInstant(later, ZoneId.systemDefault())}" }.viewBinding.root.performClick()
        calendar.binding.label7.performClick()
        assertTrue(ComposeUi.await { ComposeUi.clickTextAnywhere("Extend") }) // the priced extension's dialog
        assertTrue(ComposeUi.await { BackendStandIn.bookings.first { it.id == booking.id }.end == "$later" })
        // the day added, charged at the stand-in's hourly rate of 10, is the booking's paid total
        assertTrue(ComposeUi.await { detail(main).binding.tvTotalPaidAmount.text.toString() == "S$240.00" })
    }

    /** The booking's total opens its estimate with the booking's number. */
    @Test
    fun totalOpensTheEstimate() {
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val start = Instant.now().truncatedTo(HOURS).plus(2, DAYS) // confirmed, whatever the day of the run
        val booking = BackendStandIn.addBooking(user, vehicle, "$start", "${start.plus(4, HOURS)}")
        val detail = detail(SignedIn.main("bravetor://bookingdetail?id=${booking.id}"))
        assertTrue(ComposeUi.await { detail.binding.tvTotalPaidAmount.text.isNotEmpty() })
        detail.binding.tvTotalPaidAmount.performClick()
        assertTrue(SignedIn.shows(detail.requireActivity(), EstimationPriceFragment::class.java))
        assertTrue(SignedIn.showsText(detail.requireActivity(), "Rental no: ${booking.bookingNo}"))
    }

    /**
     * An electric car's guides open their configured addresses (the bundled config): chargers near by in Google Maps,
     * as the phone has it; how to charge and the car's page as web pages.
     */
    @Test
    fun guideRowsOpenTheirConfiguredAddresses() {
        val carPark = BackendStandIn.addCarPark("Punggol Plaza", "168 Punggol Field", 1.3945, 103.9130)
        val ev = BackendStandIn.addVehicle(carPark, "SLE5678E", "Hyundai", "Ioniq", fuelTypeName = "Electric")
        val booking = BackendStandIn.addBooking(user, ev, "2026-12-16T09:00:00Z", "2026-12-16T23:00:00Z", "ONGOING")
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.addActivityIfNotPresent(maps)
        packages.addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))

        // each row, and the address and app its intent opens
        val rows = mapOf(
            "find_ev_chargers" to listOf("https://link.app.example/evchargersnearme", maps.packageName),
            "learn_how_to_charge" to listOf("https://link.app.example/learnhowtocharge", null),
            "learn_more_about_this_car" to listOf("https://link.app.example/contactsupport", null),
        )
        val opened = rows.mapValues { (row, _) ->
            assertTrue(ComposeUi.await { ComposeUi.clickInRow(main, "booking_detail.label_title_$row") })
            shadowOf(main).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.let { listOf(it.dataString, it.`package`) }
        }
        assertEquals(rows, opened)
    }

    private fun detail(main: FragmentActivity): BookingDetailFragment {
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        return main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
    }

    /** [booking]'s detail from its link, whose cleanliness sheet is given [stars] and submitted once. */
    private fun rateCleanliness(booking: BackendStandIn.Booking, stars: Int): FragmentActivity {
        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        assertTrue(SignedIn.showsNested(main, CleanlinessRatingBottomSheet::class.java))
        assertTrue(ComposeUi.await { ComposeUi.clickAnywhere("bottom_sheet_dialog.rating_view", child = stars - 1) })
        assertTrue(ComposeUi.await { ComposeUi.clickTextAnywhere("Submit") })
        return main
    }

    /** An ongoing booking's detail asks how clean the car is: four stars submitted reach the backend and the sheet closes. */
    @Test
    fun ongoingBookingAsksHowCleanTheCarIs() {
        val booking = CarNearby.startedBooking(user)
        val detail = detail(rateCleanliness(booking, stars = 4))
        assertTrue(ComposeUi.await { BackendStandIn.cleanlinessRatings[booking.id] == 4 })
        assertTrue(ComposeUi.await { detail.childFragmentManager.findFragmentByTag(CleanlinessRatingBottomSheet.tag) == null })
    }

    /** Two stars: the first Submit only turns the button to Take photo; the second sends the rating and opens the cleanliness photos. */
    @Test
    fun lowCleanlinessRatingGoesOnToThePhotos() {
        val booking = CarNearby.startedBooking(user)
        val main = rateCleanliness(booking, stars = 2)
        assertTrue(ComposeUi.await { ComposeUi.clickTextAnywhere("Take photo") })
        assertTrue(SignedIn.shows(main, CleanlinessSelectDamageFragment::class.java))
        assertTrue(ComposeUi.await { BackendStandIn.cleanlinessRatings[booking.id] == 2 })
    }

    /**
     * The inspection link of an ongoing booking whose pre-trip report left the back and the passenger side without photos:
     * the pending-inspection row shows, and Inspection report opens the car's sides with only those two to report.
     */
    @Test
    fun inspectionLinkLeadsToTheSidesLeftPending() {
        val booking = CarNearby.startedBooking(user)
        BackendStandIn.addPreTripReport(booking, pendingSides = listOf(2, 3))
        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}&ispendingreport=1")
        assertTrue(SignedIn.showsNested(main, CleanlinessRatingBottomSheet::class.java))
        assertTrue(ComposeUi.await { ComposeUi.clickAnywhere("bottom_sheet_dialog.close_btn") })

        val detail = detail(main)
        assertTrue(ComposeUi.await { detail.binding.sectionTwo.isShown })
        // The backend's pre-trip status is kept once the detail has read it (a user takes longer than that)
        assertTrue(ComposeUi.await { runBlocking { SignedIn.prefs().readPrefString("${booking.id}.pending.passengerSide") } == "true" })
        assertEquals("Inspection report", detail.binding.confirmButton.text.toString())
        detail.binding.confirmButton.performClick()
        assertTrue(SignedIn.shows(main, GarlaNixFragment::class.java))

        val report = FragmentVehicleTripReportBinding.bind(SignedIn.screen(main, GarlaNixFragment::class.java))
        assertTrue(ComposeUi.await {
            report.mvReportBack.root.isShown && report.mvReportPassengerSide.root.isShown &&
                !report.mvReportFront.root.isShown && !report.mvReportDriverSide.root.isShown
        })
    }
}
