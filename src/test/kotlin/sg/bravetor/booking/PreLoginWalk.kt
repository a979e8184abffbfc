package sg.bravetor.booking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.webkit.WebView
import app.announcement.FaceVerifyFragment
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
import authentication.register.form.SignUpFragment
import backend.BackendStandIn
import com.google.firebase.database.FirebaseDatabase
import com.mukesh.OtpView
import hilt.fragments.OtpFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import registration.info.ReferralFragment
import sg.bravetor.booking.entry.initial.InitialActivity
import testing.ComposeUi
import testing.DeviceHost

/** The launcher's pre-login walks the test classes share: sign-up of a new number and its MyInfo way to the face check. */
abstract class PreLoginWalk {

    protected lateinit var prefs: PreferenceStorage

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
    protected val masterData get() = FirebaseDatabase.getInstance().getReference("master_data/android")

    protected lateinit var launcher: ActivityController<InitialActivity>

    protected fun start(): FragmentActivity = Robolectric.buildActivity(InitialActivity::class.java).also { launcher = it }.setup().get()

    protected fun shows(activity: FragmentActivity, screen: Class<out Fragment>) =
        ComposeUi.await { activity.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isResumed } }

    protected fun otpView(v: View): OtpView? = when (v) {
        is OtpView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { otpView(v.getChildAt(it)) }
        else -> null
    }

    /** A new number's SMS code and the sign-up form sent, as a user goes from the launcher: the registration choice shows. */
    protected fun signUp(): FragmentActivity {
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

    /** The next screen the app started, created as Android would start it. */
    protected fun started(): Activity {
        var next: Intent? = null // the app's own screens (a camera app's request has no component)
        assertTrue(ComposeUi.await { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next?.component != null })
        val screen = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /** The screen a bio activity's navigation shows. */
    protected fun FragmentActivity.navScreen(): View =
        supportFragmentManager.fragments.first().childFragmentManager.primaryNavigationFragment!!.requireView()

    /** Sign-up, then MyInfo chosen: the Singpass login page ends on the app's register link, which opens the app again. */
    protected fun myInfoLink(): FragmentActivity {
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
    protected fun myInfoFaceCheck(light: Int): FragmentActivity {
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

}
