package app.verification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialog5.MessageDialog
import app.faceverify.IxrerexIdVerificationFragment
import app.faceverify.IxrerexIdVerifyFragment
import app.profileedit.PreferredNameFragment
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity
import registration.info.ReferralFragment
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn
import java.io.File

/** Identity jobs of a signed-in user, walked from the main shell as the splash starts it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdentityTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** A verified user without a preferred name is asked for one; the name typed and saved reaches the profile. */
    @Test
    fun verifiedUserSavesPreferredName() {
        user.kycStatus = "Verified"
        val main = SignedIn.main("userstatus") // the status push tapped
        assertTrue(SignedIn.shows(main, PreferredNameFragment::class.java))
        val screen = main.supportFragmentManager.fragments.filterIsInstance<PreferredNameFragment>().first()

        screen.requireView().findViewById<EditText>(R.id.etPrefName).setText("Ah Kow")
        assertTrue(ComposeUi.await { ComposeUi.clickText(main, "Save") })

        assertTrue(ComposeUi.await { BackendStandIn.preferredName(user) == "Ah Kow" })
    }

    private inline fun <reified T : Fragment> FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last { it.isResumed }

    /** Answers the picker or camera the app started last, as the user would. */
    private fun answer(activity: FragmentActivity, data: Intent) {
        val host = shadowOf(activity)
        var asked: ShadowActivity.IntentForResult? = null
        assertTrue(ComposeUi.await { asked = host.nextStartedActivityForResult; asked != null })
        host.receiveResult(asked!!.intent, Activity.RESULT_OK, data)
    }

    private val pdf by lazy { File.createTempFile("licence", ".pdf").apply { writeText("%PDF-1.4 licence") } }

    /** A user still to be verified retries from the status push the manual way, consents to the licence check (Next waits for the tick) and reaches the licence scan. */
    private fun licenceScan(): FragmentActivity {
        user.kycStatus = "PendingUserVerification"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA) // the user allows the camera
        val main = SignedIn.main("userstatus") // the status push tapped
        var status: DialogFragment? = null
        assertTrue(ComposeUi.await { status = main.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().firstOrNull(); status?.dialog != null })
        status!!.requireDialog().findViewById<View>(R.id.btnPositiveAction).performClick() // "Try again"

        assertTrue(SignedIn.shows(main, ReferralFragment::class.java))
        main.top<ReferralFragment>().requireView().findViewById<View>(R.id.manualButton).performClick()
        assertTrue(SignedIn.shows(main, IxrerexVerificationFragment::class.java))
        main.top<IxrerexVerificationFragment>().requireView().run {
            val next = findViewById<View>(R.id.firstButton)
            assertFalse(next.isEnabled) // not before consent
            findViewById<CheckBox>(R.id.checkBox).performClick()
            assertTrue(next.isEnabled)
            next.performClick()
        }
        assertTrue(SignedIn.shows(main, IxrerexIdVerificationFragment::class.java))
        assertTrue(ComposeUi.await { ComposeUi.clickText(main, main.getString(R.string.ixrerex_id_verification_button)) })
        assertTrue(SignedIn.shows(main, IxrerexIdVerifyFragment::class.java))
        return main
    }

    /** The licence check: front and back (PDFs) and a selfie; the check is submitted. */
    @Test
    fun drivingLicenceCheckIsSubmitted() {
        val main = licenceScan()
        repeat(2) { answer(main, Intent().setData(Uri.fromFile(pdf))) } // front, then back
        ComposeUi.idle()
        main.top<IxrerexIdVerifyFragment>().requireView().findViewById<View>(R.id.primaryButton).performClick() // on to the selfie
        answer(main, Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }))

        assertTrue(ComposeUi.await { user.kycStatus == "PendingExternalVendor" })
    }

    /** A front that is not a PDF is rejected with its reason; once it is retaken as a PDF, the reason is gone. */
    @Test
    fun rejectedSideIsRetaken() {
        val main = licenceScan()
        val reason = "The file is not a PDF document"
        answer(main, Intent().setData(Uri.fromFile(File.createTempFile("licence", ".jpg").apply { writeText("JFIF") })))
        assertTrue(SignedIn.showsText(main, reason))
        main.top<IxrerexIdVerifyFragment>().requireView().findViewById<View>(R.id.cancelButton).performClick() // Retake
        answer(main, Intent().setData(Uri.fromFile(pdf)))
        ComposeUi.idle()
        assertFalse(SignedIn.texts(main.window.decorView).any { reason in it })
    }
}
