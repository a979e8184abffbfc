package sg.bravetor.booking

import android.graphics.Color
import backend.BackendStandIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.zentanix.bio.activity.BioFailureActivity
import testing.SignedIn

/**
 * The face check's failure path, in a JVM of its own: a second face check in one JVM stopped at the camera-loading
 * screen (process-wide state of the Singpass and JalleLor sessions, not yet found).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash waits for its Lottie animation to end
class FaceCheckFailureTest : PreLoginWalk() {

    /** A face the check rejects (too dark) opens Singpass's failure screen telling why; the account stays unverified. */
    @Test
    fun darkFaceShowsWhy() {
        myInfoFaceCheck(Color.BLACK)

        val failure = started()
        assertTrue(failure is BioFailureActivity)
        assertTrue(SignedIn.texts(failure.window.decorView).contains(failure.getString(R.string.darkFailureTitle)))
        assertFalse(BackendStandIn.users.single { it.phoneNumber == "98765432" }.kycStatus == "Verified")
    }
}
