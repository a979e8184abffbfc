package sg.bravetor.booking

import android.graphics.Color
import app.announcement.FaceVerifyFragment
import app.dialog5.MessageDialog
import app.login.LoginFragment
import app.onboarding.ui.OnboardingContainerFragment
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import status.MaintenanceFragment
import status.UpdateFragment
import testing.ComposeUi
import testing.SignedIn

/** Pre-login jobs walked from the launcher: sign-up of a new number and its MyInfo way to the face check, the onboarding carousel, the gates. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash waits for its Lottie animation to end
class PreLoginTest : PreLoginWalk() {

    /** An unknown number's SMS code leads to the sign-up form; sent, it creates the account and offers the registration choice. */
    @Test
    fun newNumberSignsUp() {
        signUp()
        val user = BackendStandIn.users.single { it.phoneNumber == "98765432" }
        assertEquals("mei@example.com", user.email)
        assertEquals("Mei", BackendStandIn.preferredName(user))
    }

    /** A first launch pages through the carousel to its end, and its last button opens login. */
    @Test
    fun onboardingEndsOnLogin() {
        val activity = start()
        assertTrue(shows(activity, OnboardingContainerFragment::class.java))
        repeat(3) { assertTrue(ComposeUi.await { ComposeUi.click(activity, "onboarding_view.btn_next") }); ComposeUi.idle() }

        assertTrue(shows(activity, LoginFragment::class.java))
    }

    /** A newer app version marked as forced stops a returning user at the update gate. */
    @Test
    fun forcedUpdateGate() {
        runBlocking { prefs.saveFirstLaunch(false) }
        masterData.setValue(mapOf("version_code" to 999, "force_update" to true, "update_title" to "Time to update", "app_url" to "https://store.example/app"))
        val activity = start()

        assertTrue(shows(activity, UpdateFragment::class.java))
        assertTrue(ComposeUi.texts(activity).any { it.contains("Time to update") })
    }

    /** The maintenance flag puts the maintenance gate over login. */
    @Test
    fun maintenanceGate() {
        runBlocking { prefs.saveFirstLaunch(false) }
        masterData.setValue(mapOf("maintenance_mode" to true, "maintenance_title" to "Back soon", "maintenance_msg" to "We are servicing the fleet"))
        val activity = start()

        assertTrue(shows(activity, MaintenanceFragment::class.java))
        assertTrue(ComposeUi.texts(activity).any { it.contains("We are servicing the fleet") })
    }

    /** MyInfo's details reviewed and a face the check passes: the face check greets the user by name, verified in the backend. */
    @Test
    fun myInfoToFaceVerified() {
        val activity = myInfoFaceCheck(Color.LTGRAY)

        val face = activity.supportFragmentManager.fragments.filterIsInstance<FaceVerifyFragment>().first()
        assertTrue(ComposeUi.await {
            face.childFragmentManager.fragments.filterIsInstance<MessageDialog>().any { it.dialog?.isShowing == true &&
                SignedIn.texts(it.requireDialog().window!!.decorView).containsAll(listOf(activity.getString(R.string.youre_verified), activity.getString(R.string.kyc_verified_subtitle, "Mei"))) }
        })
        assertEquals("Verified", BackendStandIn.users.single { it.phoneNumber == "98765432" }.kycStatus)
    }
}
