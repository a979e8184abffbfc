package app.login

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import biometric.BiometricSetupFragment
import sg.bravetor.booking.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.tags.errorDialogTag
import backend.BackendStandIn
import hilt.fragments.OtpFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.PreLoginWalk
import testing.ComposeUi
import java.time.Duration

/** Login by phone number and OTP, walked from the launcher as a returning user without a token. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash waits for its Lottie animation to end
class LoginJourneyTest : PreLoginWalk() {

    @Before
    fun returningUser() {
        runBlocking { prefs.saveFirstLaunch(false) }
        BackendStandIn.addUser("65", "91234567", "Tan Ah Kow")
    }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }

    /** Launcher -> login screen -> phone number typed, Next tapped -> the OTP screen, with the SMS sent. */
    private fun reachOtp(): Pair<FragmentActivity, OtpFragment> {
        val activity = start()
        assertTrue(ComposeUi.await { activity.shown<LoginFragment>() != null && ComposeUi.type(activity, "login.text_mobile_number", "91234567") })
        assertTrue(ComposeUi.await { ComposeUi.click(activity, "login.button_next") })
        assertTrue(ComposeUi.await { activity.shown<OtpFragment>() != null })
        assertNotNull(BackendStandIn.lastOtp("65", "91234567"))
        return activity to activity.shown<OtpFragment>()!!
    }

    /** The code accepted, the tokens are stored and a device with biometrics is offered its setup. */
    @Test
    fun phoneNumberAndSmsCodeLogIn() {
        val (activity, otp) = reachOtp()

        otpView(otp.requireView())!!.setText(BackendStandIn.lastOtp("65", "91234567"))

        assertTrue(ComposeUi.await { activity.shown<BiometricSetupFragment>() != null })
        assertNotNull(runBlocking { prefs.tokenFlow.first() }?.accessToken)
    }

    /** Resend answers only once the countdown has run out; tapped then, it sends a new SMS code, which logs in. */
    @Test
    fun codeResentAfterCountdownLogsIn() {
        val (activity, otp) = reachOtp()
        val first = BackendStandIn.lastOtp("65", "91234567")
        val resend = otp.requireView().findViewById<TextView>(R.id.resendText)
        assertTrue(ComposeUi.await { resend.text.isNotEmpty() && resend.text.toString() != activity.getString(R.string.resend_code) })
        assertFalse(resend.performClick())

        ComposeUi.idle(Duration.ofMinutes(5))
        assertTrue(ComposeUi.await { resend.text.toString() == activity.getString(R.string.resend_code) && resend.performClick() })
        // the new code sent, and the countdown running again
        assertTrue(ComposeUi.await { BackendStandIn.lastOtp("65", "91234567") != first && resend.text.toString() != activity.getString(R.string.resend_code) })

        otpView(otp.requireView())!!.setText(BackendStandIn.lastOtp("65", "91234567"))
        assertTrue(ComposeUi.await { activity.shown<BiometricSetupFragment>() != null })
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        val (activity, otp) = reachOtp()
        val wrong = if (BackendStandIn.lastOtp("65", "91234567") == "000000") "111111" else "000000"

        otpView(otp.requireView())!!.setText(wrong)

        var dialog: DialogFragment? = null
        assertTrue(ComposeUi.await { dialog = otp.childFragmentManager.findFragmentByTag(errorDialogTag) as DialogFragment?; dialog?.dialog != null })
        assertEquals("Invalid OTP", dialog!!.requireDialog().findViewById<TextView>(R.id.tvMessage).text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(runBlocking { prefs.tokenFlow.first() })
    }
}
