/*
 * Exercises the report-an-issue hub of an ongoing booking end to end under Robolectric, with a
 * shadowed host camera. setUp signs in, stores the profile and adds one car and one ONGOING
 * booking. hub() opens that booking's detail by deep link, closes its cleanliness sheet and taps
 * Report an accident. report() then picks a tab and opens its report screen, and photo() drives
 * the camera screen. The tests check the issues and images BackendStandIn records and what the
 * local image DAO keeps. Text lookups walk only shown views, and tap() retries until its condition
 * holds, because screens settle asynchronously.
 */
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.ComposeUi
import testing.HostCamera
import testing.SignedIn
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.di2.DatabaseModule
import app.issue.SelectDamageExteriorFragment
import app.reportissue.DriveDamageFragment
import app.reportissue2.EnterDescriptionFragment
import app.imagestate2.CleanlinessSelectDamageFragment
import booking.detail.BookingDetailFragment
import booking.detail.CleanlinessRatingBottomSheet
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.booking.R

/**
 * Report an issue, as a signed-in user with an ongoing booking opens it: the booking detail's Report an accident opens
 * the hub (BookingNavigationBridge.createReportIssueFragment).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostCamera::class], instrumentedPackages = ["androidx.camera.core.ImageCapture"])
class ReportIssueTest {

    /**
     * Set in setUp. Tests use its id for the deep link and the DAO query, and pass it to
     * BackendStandIn to read what was reported or uploaded.
     */
    private lateinit var booking: BackendStandIn.Booking

    @Before
    fun setUp() {
        val user = SignedIn.start()
        SignedIn.storeProfile(user)
        val car = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.3530, 103.9402), "SLA1234A", "Toyota", "Corolla")
        // hub() expects this booking's detail to show Report an accident on its cancel button.
        booking = BackendStandIn.addBooking(user, car, "2026-12-16T09:00:00Z", "2026-12-16T23:00:00Z", "ONGOING")
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /**
     * Collects the texts of every shown TextView under v, depth first. A hidden view cuts off its
     * whole subtree, so text on screens behind others is not returned.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * True once every wanted string is a substring of some shown text in the activity's own
     * window. Unlike tap(), this does not search dialog windows.
     */
    private fun shows(activity: Activity, vararg wanted: String) =
        ComposeUi.await { texts(activity.window.decorView).let { shown -> wanted.all { w -> shown.any { it.contains(w) } } } }

    @Test
    fun hubShowsItsTabsAndTheIssuesAlreadyReported() {
        // The issue is added before the hub opens, so the hub loads it with its list.
        BackendStandIn.addReportedIssue(booking, "drive", "Headlights", "Left headlight flickers")
        val main = hub()
        // All three tab names must appear, along with the seeded issue's type and description.
        assertTrue(shows(main, "drive", "cleanliness", "exterior", "Headlights", "Left headlight flickers"))
    }

    /** The booking's detail from its link, its cleanliness sheet closed, and its Report an accident tapped: the hub. */
    private fun hub(): MainActivity {
        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        // The detail opens with a nested cleanliness rating sheet over it, which the test closes
        // before using the detail's buttons.
        assertTrue(SignedIn.showsNested(main, CleanlinessRatingBottomSheet::class.java))
        assertTrue(ComposeUi.await { ComposeUi.clickAnywhere("bottom_sheet_dialog.close_btn") })
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
        assertTrue(ComposeUi.await { detail.binding.cancelButton.isShown })
        // The label is asserted here, so a changed label fails at this line rather than later as a
        // missing screen.
        assertEquals("Report an accident", detail.binding.cancelButton.text.toString())
        detail.binding.cancelButton.performClick()
        assertTrue(SignedIn.shows(main, ReportIssueNewFragment::class.java))
        return main
    }

    /**
     * Returns the first shown TextView whose whole text equals text, depth first. Unlike texts(),
     * a substring does not match, and hidden subtrees are skipped.
     */
    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The activity's window and those of the dialogs its screens show. */
    private fun windows(activity: Activity): List<View> {
        // Recurses into the child fragment managers of added fragments, so it also finds dialogs
        // that nested screens show. A fragment that is not added contributes only its own dialog
        // window, if it has one.
        fun dialogs(fm: FragmentManager): List<View> = fm.fragments.flatMap { f: Fragment ->
            listOfNotNull((f as? DialogFragment)?.dialog?.window?.decorView) + (if (f.isAdded) dialogs(f.childFragmentManager) else emptyList())
        }
        // The activity window comes first, so a text shown both there and in a dialog is found in
        // the activity window.
        return listOf(activity.window.decorView) + dialogs((activity as MainActivity).supportFragmentManager)
    }

    /** Taps the view showing [text] (or its nearest clickable parent) until [done], as a user taps again on a screen still settling. */
    private fun tap(activity: Activity, text: String, done: () -> Boolean) = assertTrue("nothing after $text", ComposeUi.await {
        // Climbs from the matched label to its nearest clickable ancestor before clicking. If no
        // window shows the text yet, nothing is tapped this round.
        windows(activity).firstNotNullOfOrNull { find(it, text) }?.let { var v = it; while (!v.isClickable) v = v.parent as View; v.performClick() }
        // Lets posted work run so done() sees the tap's effect. A later await round may tap again,
        // so each done condition checks the outcome rather than the tap.
        ComposeUi.idle()
        done()
    })

    @Test
    fun driveDamagePhotoOpensTheCameraForThePart() {
        // Only the permissions are granted here. Unlike report(), no back camera is added, so this
        // test only requires the camera screen to resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = hub()
        // No tab is tapped first, and Report an issue is expected to open a list that contains
        // Headlights.
        tap(main, "Report an issue") { find(main.window.decorView, "Headlights") != null }
        tap(main, "Headlights") { find(main.window.decorView, "Take a photo") != null }
        // The camera fragment must be resumed, not just added.
        tap(main, "Take a photo") { main.supportFragmentManager.fragments.any { it is CameraFragment && it.isResumed } }
        // The camera screen still shows the name of the chosen part.
        assertTrue(shows(main, "Headlights"))
    }

    /** The hub of a user who may use the camera, with the tab [tab] picked and its report screen opened. */
    private fun report(tab: String, screen: Class<*>): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Gives the shadowed host a back camera, so photo() can capture an image.
        HostCamera.addBackCamera()
        val main = hub()
        // done is always true, so the tab is tapped once, on the first round its label is found.
        tap(main, tab) { true }
        // Waits until the given screen class is resumed, so the next tap lands on that screen's
        // views.
        tap(main, "Report an issue") { main.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isResumed } }
        return main
    }

    /** On the camera screen: takes the photo (again while the camera is still starting), then submits it; done once the screen closes. */
    private fun photo(main: MainActivity) {
        assertTrue(SignedIn.shows(main, CameraFragment::class.java))
        val camera = SignedIn.screen(main, CameraFragment::class.java)
        // The capture count before this photo. The capture control is clicked again on each round
        // until the count changes.
        val taken = HostCamera.taken
        assertTrue("no photo taken", ComposeUi.await {
            if (HostCamera.taken == taken) camera.findViewById<View>(R.id.cameraImage2).performClick()
            // The wait ends only when cameraButton2 is shown, which is the control clicked next to
            // submit.
            camera.findViewById<View>(R.id.cameraButton2).isShown
        })
        camera.findViewById<View>(R.id.cameraButton2).performClick()
        // The camera screen closing signals that the submission has finished, and callers check
        // listed photos only after it.
        assertTrue("camera still open", ComposeUi.await { main.supportFragmentManager.fragments.none { it is CameraFragment } })
    }

    /** The photo list of [screen], once its view (re-created when a pushed screen closes) shows it. */
    private fun rows(main: MainActivity, screen: Class<*>) =
        main.supportFragmentManager.fragments.firstOrNull { screen.isInstance(it) }?.view?.findViewById<RecyclerView?>(R.id.rvImages)

    /**
     * Returns 0 when the screen, its view, the list or its adapter is absent, so waits on a count
     * keep polling instead of failing on null.
     */
    private fun photos(main: MainActivity, screen: Class<*>) = rows(main, screen)?.adapter?.itemCount ?: 0

    @Test
    fun anEmptyDriveReportAsksForItsDescription() {
        // Here an empty drive report means a part is chosen with no photo and no description.
        val main = report("drive", DriveDamageFragment::class.java)
        tap(main, "Brakes") { find(main.window.decorView, "Take a photo") != null }
        // Next leads to the description prompt instead of submitting, and the next line checks
        // that nothing reached the backend.
        tap(main, "Next") { find(main.window.decorView, "Add description") != null }
        assertTrue(BackendStandIn.reportedIssues(booking).isEmpty())
    }

    @Test
    fun cleanlinessIsReportedWithItsPhoto() {
        val main = report("cleanliness", CleanlinessSelectDamageFragment::class.java)
        tap(main, "Rubbish") { find(main.window.decorView, "Take a photo") != null }
        tap(main, "Take a photo") { main.supportFragmentManager.fragments.any { it is CameraFragment } }
        photo(main)
        // The list is read from the screen's current view, because that view is re-created when
        // the camera screen closes.
        assertTrue("photo not listed", ComposeUi.await { photos(main, CleanlinessSelectDamageFragment::class.java) == 1 })
        assertTrue(ComposeUi.await { ComposeUi.click(main, "damage_area_view.btn_save") })
        assertTrue(ComposeUi.await { BackendStandIn.reportedIssues(booking).isNotEmpty() })
        val issue = BackendStandIn.reportedIssues(booking).single()
        // The section comes from the tab, and the issue type from the tapped tile.
        assertEquals(listOf("cleanliness", "Rubbish"), listOf(issue.reportSection, issue.issueType))
    }

    @Test
    fun exteriorDamageIsReportedByItsType() {
        val main = report("exterior", SelectDamageExteriorFragment::class.java)
        // For exterior damage, tapping a type opens the camera directly, with no Take a photo
        // step.
        tap(main, "Dent") { main.supportFragmentManager.fragments.any { it is CameraFragment } }
        photo(main)
        // After the photo the user is back on the type screen, and exactly one image has been
        // uploaded for the booking.
        assertTrue(SignedIn.shows(main, SelectDamageExteriorFragment::class.java))
        assertEquals(1, BackendStandIn.uploadedImages(booking).size)
    }

    @Test
    fun theCameraKeepsTheUploadedPhoto() {
        val main = report("drive", DriveDamageFragment::class.java)
        tap(main, "Wiper") { find(main.window.decorView, "Take a photo") != null }
        tap(main, "Take a photo") { main.supportFragmentManager.fragments.any { it is CameraFragment } }
        val camera = SignedIn.screen(main, CameraFragment::class.java)
        // The first capture is taken here instead of through photo(), so that cameraButton can be
        // pressed. After that press, the cameraImage2 control must be shown again.
        assertTrue(ComposeUi.await {
            if (HostCamera.taken == 0) camera.findViewById<View>(R.id.cameraImage2).performClick()
            camera.findViewById<View>(R.id.cameraButton).isShown
        })
        camera.findViewById<View>(R.id.cameraButton).performClick()
        assertTrue("no viewfinder after Retake", camera.findViewById<View>(R.id.cameraImage2).isShown)
        // photo() then takes a second capture and submits it.
        photo(main)
        val db = DatabaseModule.provideAppDatabase(RuntimeEnvironment.getApplication())
        // Reads the DAO's first emission for this booking, the drive section and activeTrip.
        // single() requires exactly one kept image.
        val kept = runBlocking { DatabaseModule.provideUserReportedImageDao(db).observe(booking.id.toString(), "drive", "activeTrip").first() }.single()
        // One image is uploaded and one kept, and the kept row carries that upload's file name and
        // the tapped part as its damage type.
        assertEquals(listOf(BackendStandIn.uploadedImages(booking).single(), "Wiper"), listOf(kept.fileName, kept.damageType))
        // Two captures in all: the first one, then the one photo() submitted.
        assertEquals(2, HostCamera.taken)
    }

    @Test
    fun driveDamageIsReportedWithItsPhotoAndDescription() {
        val main = report("drive", DriveDamageFragment::class.java)
        val drive = DriveDamageFragment::class.java
        tap(main, "Headlights") { find(main.window.decorView, "Take a photo") != null }
        tap(main, "Take a photo") { main.supportFragmentManager.fragments.any { it is CameraFragment } }
        photo(main)
        assertTrue("first photo not listed", ComposeUi.await { photos(main, drive) == 1 })
        // btnAddImage reopens the camera for a second photo of the same part.
        SignedIn.screen(main, drive).findViewById<View>(R.id.btnAddImage).performClick()
        photo(main)
        assertTrue("second photo not listed", ComposeUi.await { photos(main, drive) == 2 })
        // Both photos are uploaded before the issue itself is submitted.
        assertEquals(2, BackendStandIn.uploadedImages(booking).size)

        SignedIn.screen(main, drive).findViewById<View>(R.id.tvDescription).performClick()
        assertTrue(SignedIn.shows(main, EnterDescriptionFragment::class.java))
        val input = SignedIn.screen(main, EnterDescriptionFragment::class.java).findViewById<EditText>(R.id.inputText)
        // The sentence is 29 characters long, so ten repeats make 290. The asserted length of 200
        // means the input keeps only 200 of them.
        input.setText("The left headlight flickers. ".repeat(10))
        assertEquals(200, input.text.length)
        SignedIn.screen(main, EnterDescriptionFragment::class.java).findViewById<View>(R.id.submitButton).performClick()
        assertTrue(SignedIn.shows(main, drive))

        // Measures and lays out the list by hand on each round, so the RecyclerView creates its
        // row views and childCount can reach 2.
        assertTrue("no photo rows", ComposeUi.await { rows(main, drive)?.run { measure(0, 0); layout(0, 0, 1000, 200); childCount == 2 } == true })
        val rows = rows(main, drive)!!
        assertTrue("no thumbnail", rows.getChildAt(0).findViewById<ImageView>(R.id.ivImage).drawable != null)
        // Deletes the second photo, and the Delete confirmation is tapped until the adapter holds
        // one item.
        rows.getChildAt(1).findViewById<View>(R.id.ivDeleteImage).performClick()
        tap(main, "Delete") { photos(main, drive) == 1 }
        // Deleting the photo also removes its upload from BackendStandIn.
        assertEquals(1, BackendStandIn.uploadedImages(booking).size)

        // done is true at once, so Next is tapped a single time and the submission is awaited
        // below.
        tap(main, "Next") { true }
        assertTrue(ComposeUi.await { BackendStandIn.reportedIssues(booking).isNotEmpty() })
        val issue = BackendStandIn.reportedIssues(booking).single()
        // The submitted description is the 200 characters the input kept.
        assertEquals(listOf("drive", "Headlights", input.text.toString()), listOf(issue.reportSection, issue.issueType, issue.description))
        // the report took the hub's place: the booking's detail shows again
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        assertTrue(main.supportFragmentManager.fragments.none { it is DriveDamageFragment || it is ReportIssueNewFragment })
    }

}
