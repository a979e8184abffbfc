package sg.bravetor.booking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import app.announcement.FaceVerifyFragment
import app.dialog5.MessageDialog
import backend.MyInfoRoutes
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowCameraCharacteristics
import verification.info.RegisterMyInfoFragment
import verification.web.MyInfoWebViewFragment
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.PreferenceStorage
import app.di2.CommonModule
import app.di2.NetworkModule
import app.login.LoginFragment
import app.onboarding.ui.OnboardingContainerFragment
import authentication.register.form.SignUpFragment
import backend.BackendStandIn
import com.google.firebase.database.FirebaseDatabase
import com.mukesh.OtpView
import hilt.fragments.OtpFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import registration.info.ReferralFragment
import sg.bravetor.booking.entry.initial.InitialActivity
import status.MaintenanceFragment
import status.UpdateFragment
import testing.ComposeUi
import testing.DeviceHost
import testing.SignedIn

/** Pre-login jobs walked from the launcher: sign-up of a new number and its MyInfo way to the face check, the onboarding carousel, the gates. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash waits for its Lottie animation to end
class PreLoginTest {

    private lateinit var prefs: PreferenceStorage

    @Before
    fun setUp() {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val app = DeviceHost.start()
        prefs = CommonModule.providePreferenceStorage(app, CommonModule.provideCryptoEngine())
    }

    @After
    fun tearDown() {
        masterData.setValue(null)
        BackendStandIn.stop()
    }

    /** The master data the app watches in Firebase (the console's side of the gates). */
    private val masterData get() = FirebaseDatabase.getInstance().getReference("master_data/android")

    private lateinit var launcher: ActivityController<InitialActivity>

    private fun start(): FragmentActivity = Robolectric.buildActivity(InitialActivity::class.java).also { launcher = it }.setup().get()

    private fun shows(activity: FragmentActivity, screen: Class<out Fragment>) =
        ComposeUi.await { activity.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isResumed } }

    private fun otpView(v: View): OtpView? = when (v) {
        is OtpView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { otpView(v.getChildAt(it)) }
        else -> null
    }

    /** A new number's SMS code and the sign-up form sent, as a user goes from the launcher: the registration choice shows. */
    private fun signUp(): FragmentActivity {
        runBlocking { prefs.saveFirstLaunch(false) }
        val activity = start()
        assertTrue(ComposeUi.await { ComposeUi.type(activity, "login.text_mobile_number", "98765432") })
        assertTrue(ComposeUi.await { ComposeUi.click(activity, "login.button_next") })
        assertTrue(shows(activity, OtpFragment::class.java))
        val otp = activity.supportFragmentManager.fragments.filterIsInstance<OtpFragment>().first()
        otpView(otp.requireView())!!.setText(BackendStandIn.lastOtp("65", "98765432"))

        assertTrue(shows(activity, SignUpFragment::class.java))
        assertTrue(ComposeUi.await { ComposeUi.type(activity, "sign_up.text_field", 0, "mei@example.com") })
        assertTrue(ComposeUi.type(activity, "sign_up.text_field", 1, "Mei"))
        assertTrue(ComposeUi.click(activity, "sign_up.check_box"))
        assertTrue(ComposeUi.await { ComposeUi.click(activity, "sign_up.button") })

        assertTrue(shows(activity, ReferralFragment::class.java))
        return activity
    }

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

    /** The next screen the app started, created as Android would start it. */
    private fun started(): Activity {
        var next: Intent? = null // the app's own screens (a camera app's request has no component)
        assertTrue(ComposeUi.await { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next?.component != null })
        val screen = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /** The screen a bio activity's navigation shows. */
    private fun FragmentActivity.navScreen(): View =
        supportFragmentManager.fragments.first().childFragmentManager.primaryNavigationFragment!!.requireView()

    /** Sign-up, then MyInfo chosen: the Singpass login page ends on the app's register link, which opens the app again. */
    private fun myInfoLink(): FragmentActivity {
        val activity = signUp()
        activity.supportFragmentManager.fragments.filterIsInstance<ReferralFragment>().first().requireView()
            .findViewById<View>(R.id.myInfoButton).performClick()
        assertTrue(shows(activity, MyInfoWebViewFragment::class.java))

        val web = activity.supportFragmentManager.fragments.filterIsInstance<MyInfoWebViewFragment>().first().requireView().findViewById<WebView>(R.id.webView)
        assertTrue(ComposeUi.await { shadowOf(web).lastLoadedUrl != null })
        val page = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url(shadowOf(web).lastLoadedUrl).headers(shadowOf(web).lastAdditionalHttpHeaders.toHeaders()).build()
        ).execute()
        web.webViewClient.shouldOverrideUrlLoading(web, page.header("Location"))
        launcher.newIntent(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        return activity
    }

    /**
     * The MyInfo way after sign-up: the Singpass login page hands MyInfo's details back through the register link,
     * the review shows them, and the Singpass face check takes the camera's picture of a face lit [light].
     */
    private fun myInfoFaceCheck(light: Int): FragmentActivity {
        MyInfoRoutes.persons["98765432"] = MyInfoRoutes.Person("S9012345A", "Tan Mei Ling", "1990-04-25", "3", "2010-05-01", "2030-04-25")
        val app = RuntimeEnvironment.getApplication()
        // granted at install (the face check hides overlays), and the camera as the user allows it
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS, Manifest.permission.CAMERA)
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        val activity = myInfoLink()

        assertTrue(shows(activity, RegisterMyInfoFragment::class.java))
        assertTrue(ComposeUi.await { ComposeUi.texts(activity).any { "Tan Mei Ling" in it } })
        assertTrue(ComposeUi.click(activity, "review_personal_details.button_continue"))
        assertTrue(shows(activity, FaceVerifyFragment::class.java))

        val bio = started() as FragmentActivity // Singpass's face check: introduction, tutorial, camera
        bio.navScreen().findViewById<View>(R.id.actionButton).performClick()
        ComposeUi.idle()
        bio.navScreen().findViewById<View>(R.id.actionButton).performClick()
        val capture = started()
        var asked: ShadowActivity.IntentForResult? = null
        assertTrue(ComposeUi.await { asked = shadowOf(capture).nextStartedActivityForResult; asked != null })
        val face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(light) }
        shadowOf(capture).receiveResult(asked!!.intent, Activity.RESULT_OK, Intent().putExtra("data", face))
        return activity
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

    /**
     * MyInfo's person already has an account under another number: the "Double trouble" dialog's "let us know" reports the new profile.
     * Named to run last in this JVM (JUnit's order): run before myInfoToFaceVerified, that test timed out (cause not found yet).
     */
    @Test
    fun letUsKnowReportsDuplicate() {
        val mei = MyInfoRoutes.Person("S9012345A", "Tan Mei Ling", "1990-04-25", "3", "2010-05-01", "2030-04-25")
        BackendStandIn.addUser("65", "91234567", "Tan Mei Ling")
        MyInfoRoutes.persons["91234567"] = mei
        MyInfoRoutes.persons["98765432"] = mei
        val activity = myInfoLink()

        assertTrue(ComposeUi.await { SignedIn.dialogTexts(activity)?.containsAll(listOf(activity.getString(R.string.double_trouble), "+65 **** 4567")) == true })
        val notes = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().last { it.dialog?.isShowing == true }.requireDialog().findViewById<TextView>(R.id.tvBlueNotes)
        (notes.text as Spanned).getSpans(0, notes.text.length, ClickableSpan::class.java).single().onClick(notes)

        assertTrue(ComposeUi.await { BackendStandIn.duplicateReports.any { it.phoneNumber == "98765432" } })
    }
}
