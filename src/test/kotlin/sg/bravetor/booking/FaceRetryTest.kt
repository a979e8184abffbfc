package sg.bravetor.booking

import android.graphics.Color
import android.view.View
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.zentanix.bio.activity.BioFailureActivity
import testing.ComposeUi
import testing.SignedIn

/** The face check's retry, in a JVM of its own: a second face check in one JVM stops at the camera-loading screen (see FaceCheckFailureTest). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash waits for its Lottie animation to end
class FaceRetryTest : PreLoginWalk() {

    /** The backend matches a good capture to no NRIC photo: Singpass's failure screen offers to scan again, which asks for a new face token; the account stays unverified. */
    @Test
    fun unmatchedFaceScansAgain() {
        BackendStandIn.faceMismatches += "S9012345A"
        myInfoFaceCheck(Color.LTGRAY)

        val failure = started()
        assertTrue(failure is BioFailureActivity)
        assertTrue(SignedIn.texts(failure.window.decorView).containsAll(listOf(failure.getString(R.string.unknownFailureTitle), failure.getString(R.string.bio_scan_again))))
        val used = runBlocking { prefs.readStringPref("face_token") }
        failure.findViewById<View>(R.id.secondButton).performClick()

        assertTrue(failure.isFinishing)
        assertTrue(ComposeUi.await { runBlocking { prefs.readStringPref("face_token") }.let { !it.isNullOrBlank() && it != used } })
        assertFalse(BackendStandIn.users.single { it.phoneNumber == "98765432" }.kycStatus == "Verified")
    }
}
