package garlanix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.binding3.FormRowBinding
import backend.BackendStandIn
import calmetor.CalmeTorChecklistFragment
import databinding.FragmentVehicleTripReportBinding
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import receipt.ReceiptBookingCompletedFragment
import testing.ComposeUi
import testing.CarNearby
import testing.SignedIn

/**
 * Ending a started trip: from the booking's End button (the car in range, locked, lights and engine
 * off) through the checklist and the car's four sides, each reported as "No new damage" (the damage
 * camera takes no picture under the host), to the completed trip's receipt.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EndTripTest {

    private lateinit var user: BackendStandIn.User
    /**
     * Assigned only inside the test, so tearDown has to check it was set before stopping it.
     */
    private lateinit var car: CarNearby

    @Before
    fun setUp() {
        user = SignedIn.start()
        SignedIn.storeProfile(user)
    }

    @After
    fun tearDown() {
        // Guards against a test failing before the car was assigned, where reading the lateinit
        // field would throw and hide the first failure.
        if (::car.isInitialized) car.stop()
        BackendStandIn.stop()
    }

    @Test
    fun reportEachSideAndEndTheTrip() {
        // Returns both the simulated car and a booking already in progress for this user.
        val (nearby, booking) = CarNearby.ongoingBooking(user)
        car = nearby
        // The checklist restores its ticks per booking after its view is made: the "car off" one was ticked before
        runBlocking { SignedIn.prefs().putBoolean("CalmeTorChecklist.checked.car.off.${booking.id}", true) }

        // Gives the activity and the booking detail fragment once the car is connected, so the End
        // button can act on it.
        val (main, detail) = car.connectedDetail(booking.id)
        detail.binding.actionButton.performClick() // End
        // Waiting for isResumed ensures the checklist's view exists before it is bound below.
        assertTrue(car.await { main.supportFragmentManager.fragments.any { it is CalmeTorChecklistFragment && it.isResumed } })

        val checklist = FormRowBinding.bind(main.supportFragmentManager.fragments.first { it is CalmeTorChecklistFragment }.requireView())
        // The pre-ticked box comes back from the preference, yet the action stays disabled while
        // the other box is unticked, so both ticks are required.
        assertTrue(ComposeUi.await { checklist.checkBox2.isChecked && !checklist.actionButton.isEnabled })
        checklist.checkBox.performClick()
        assertTrue(ComposeUi.await { checklist.actionButton.isEnabled })
        checklist.actionButton.performClick()
        assertTrue(SignedIn.shows(main, GarlaNixFragment::class.java))

        val report = FragmentVehicleTripReportBinding.bind(main.supportFragmentManager.fragments.first { it is GarlaNixFragment }.requireView())
        // The order here is the order sides are reported, and the list compared after the trip
        // ends expects front, driver side, back, passenger side in that order.
        val sides = listOf(report.mvReportFront, report.mvReportDriverSide, report.mvReportBack, report.mvReportPassengerSide)
        for (side in sides) {
            // Tapping a side's container reveals its radio group; the choices are awaited because
            // they appear after the tap, not during it.
            side.layoutContainer.performClick()
            assertTrue(ComposeUi.await { side.radioGroup.isShown })
            assertEquals("No new damage", side.radioButton.text.toString())
            side.radioButton.performClick()
            assertTrue(ComposeUi.await { side.radioGroup.checkedRadioButtonId == side.radioButton.id })
        }
        // The click is retried by await until the tagged submit node exists and the click
        // succeeds.
        assertTrue(ComposeUi.await { ComposeUi.click(main, "report_damage_view.btn_submit") })
        // Each side's icon update, once its choice is stored, ticks the "No new damage" choice again
        assertTrue(ComposeUi.await { sides.all { it.radioGroup.checkedRadioButtonId == it.radioButton.id } })
        // performClick returns true only when a click listener ran, so the await keeps searching
        // every showing dialog until the button is both visible and wired.
        assertTrue(ComposeUi.await { dialogs(main.supportFragmentManager.fragments).any { shown(it, "End trip")?.performClick() == true } })

        assertTrue(ComposeUi.await { BackendStandIn.bookings.first { it.id == booking.id }.status == "COMPLETED" })
        // Compared as an ordered list, so issues reported in a different order or with extra
        // entries fail.
        assertEquals(listOf("front" to "NO_DAMAGE", "driverSide" to "NO_DAMAGE", "back" to "NO_DAMAGE", "passengerSide" to "NO_DAMAGE"),
            BackendStandIn.reportedIssues(booking).map { it.side to it.issueType })
        assertTrue(SignedIn.shows(main, ReceiptBookingCompletedFragment::class.java))
    }

    /**
     * Collects the decor views of every showing dialog at this level, then recurses into each
     * fragment's children; an empty fragment list yields an empty list.
     */
    private fun dialogs(fragments: List<Fragment>): List<View> =
        fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView } +
            fragments.flatMap { dialogs(it.childFragmentManager.fragments) }

    /**
     * Depth-first search returning the first visible TextView whose text matches exactly; a view
     * that is not shown returns null without its children being searched.
     */
    private fun shown(v: View, text: String): TextView? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it), text) }
        else -> null
    }
}
