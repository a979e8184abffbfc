package reportissue

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.Manifest
import app.userissue.CameraFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.ComposeUi
import testing.SignedIn

/**
 * Report an issue, as a signed-in user with a booking opens it: the hub the booking detail creates
 * (BookingNavigationBridge.createBookingFragmentById), pushed through the main shell's navigator.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportIssueTest {

    private lateinit var booking: BackendStandIn.Booking

    @Before
    fun setUp() {
        val user = SignedIn.start()
        val car = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.3530, 103.9402), "SLA1234A", "Toyota", "Corolla")
        booking = BackendStandIn.addBooking(user, car, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(activity: Activity, vararg wanted: String) =
        ComposeUi.await { texts(activity.window.decorView).let { shown -> wanted.all { w -> shown.any { it.contains(w) } } } }

    @Test
    fun hubShowsItsTabsAndTheIssuesAlreadyReported() {
        BackendStandIn.addReportedIssue(booking, "drive", "Headlights", "Left headlight flickers")
        val main = SignedIn.main()
        main.pushFragment(ReportIssueNewFragment.newInstance(booking.id.toString()))
        assertTrue(shows(main, "drive", "cleanliness", "exterior", "Headlights", "Left headlight flickers"))
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text] (or its nearest clickable parent) until [done], as a user taps again on a screen still settling. */
    private fun tap(activity: Activity, text: String, done: () -> Boolean) = assertTrue("nothing after $text", ComposeUi.await {
        find(activity.window.decorView, text)?.let { var v = it; while (!v.isClickable) v = v.parent as View; v.performClick() }
        ComposeUi.idle()
        done()
    })

    @Test
    fun driveDamagePhotoOpensTheCameraForThePart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = SignedIn.main()
        main.pushFragment(ReportIssueNewFragment.newInstance(booking.id.toString()))
        tap(main, "Report an issue") { find(main.window.decorView, "Headlights") != null }
        tap(main, "Headlights") { find(main.window.decorView, "Take a photo") != null }
        tap(main, "Take a photo") { main.supportFragmentManager.fragments.any { it is CameraFragment && it.isResumed } }
        assertTrue(shows(main, "Headlights"))
    }
}
