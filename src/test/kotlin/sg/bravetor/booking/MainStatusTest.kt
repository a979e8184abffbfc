package sg.bravetor.booking

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.carpark.state.SearchFragment
import app.dialog5.MessageDialog
import app.login.LoginFragment
import app.verification.IxrerexVerificationFragment
import authentication.register.form.SignUpFragment
import backend.BackendStandIn
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.data.model.response.account.CommunicationPrefResponse
import sg.bravetor.booking.entry.main.MainActivity
import status.MaintenanceFragment
import status.UpdateFragment
import testing.ComposeUi
import testing.SignedIn
import verification.web.MyInfoWebViewFragment

/** The main shell's status handling: the identity-status dialogs a status push brings, the app-status gates from the master data, the promo flag. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainStatusTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() {
        masterData.setValue(null)
        BackendStandIn.stop()
    }

    /** The master data the app watches in Firebase (the console's side of the gates). */
    private val masterData get() = FirebaseDatabase.getInstance().getReference("master_data/android")

    private fun dialogShows(main: MainActivity, text: String) = ComposeUi.await { SignedIn.dialogTexts(main)?.any { text in it } == true }

    private fun tapDialog(main: MainActivity, button: Int) =
        main.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().last().requireDialog().findViewById<View>(button).performClick()

    /**
     * A status push while the app is open: still to be verified, with retries left; "Try again" leads back to MyInfo, the way the user
     * verified, and the member's own communication choices stay.
     */
    @Test
    fun pendingUserRetriesThroughMyInfo() {
        user.kycStatus = "PendingUserVerification"
        user.identity.apply { verifiedMyinfo = true; retryCount = 1; defaultRetryCount = 3 }
        user.commPref = CommunicationPrefResponse(emailPromotions = false)
        val main = SignedIn.main()
        ComposeUi.idle()
        LocalBroadcastManager.getInstance(main).sendBroadcast(
            Intent("view-main-activity").putExtra("extra-deep-link", "userstatus").putExtra("extra-body", "Your licence photo was unclear")
        )
        assertTrue(dialogShows(main, "Your licence photo was unclear"))
        assertTrue(dialogShows(main, main.getString(R.string.number_of_retries_left, 2)))
        tapDialog(main, R.id.btnPositiveAction)
        assertTrue(SignedIn.shows(main, MyInfoWebViewFragment::class.java))
        repeat(20) { ComposeUi.idle(); Thread.sleep(100) }
        assertEquals(false, user.commPref.emailPromotions)
    }

    /** Still to be verified after registering by hand, without the licence check: "Try again" opens the manual registration form. */
    @Test
    fun pendingManualUserRetriesTheForm() {
        user.identity.verifiedManual = true
        assertTrue(pendingTryAgainOpens(SignUpFragment::class.java))
    }

    /** Still to be verified after registering by hand with the licence check: "Try again" opens the licence check again. */
    @Test
    fun pendingLicenceCheckUserRetriesTheCheck() {
        user.identity.apply { verifiedManual = true; verifiedIxrerex = true }
        assertTrue(pendingTryAgainOpens(IxrerexVerificationFragment::class.java))
    }

    /** The status link for a user still to be verified: whether the pending dialog's "Try again" opens [screen]. */
    private fun pendingTryAgainOpens(screen: Class<*>): Boolean {
        user.kycStatus = "PendingUserVerification"
        val main = SignedIn.main("userstatus")
        assertTrue(dialogShows(main, main.getString(R.string.generic_kyc_pending_user_verification)))
        tapDialog(main, R.id.btnPositiveAction)
        return SignedIn.shows(main, screen)
    }

    @Test
    fun verifiedUserIsGreetedByName() {
        user.kycStatus = "Verified"
        BackendStandIn.setPreferredName(user, "Ah Kow")
        val main = SignedIn.main("userstatus")
        assertTrue(dialogShows(main, main.getString(R.string.kyc_greeting_message, "Ah Kow")))
    }

    /** The phone turns while the greeting shows: the shell comes back, and the restored dialog, whose texts and actions are gone, closes. */
    @Test
    fun turningThePhoneClosesTheRestoredDialog() {
        user.kycStatus = "Verified"
        BackendStandIn.setPreferredName(user, "Ah Kow")
        val shell = Robolectric.buildActivity(MainActivity::class.java, SignedIn.mainIntent("userstatus")).setup()
        assertTrue(dialogShows(shell.get(), shell.get().getString(R.string.kyc_greeting_message, "Ah Kow")))
        val state = Bundle()
        shell.pause().stop().saveInstanceState(state).destroy()
        val turned = Robolectric.buildActivity(MainActivity::class.java, shell.get().intent).setup(state).get()
        ComposeUi.idle()
        val shown = turned.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing } }
        assertTrue(shown.none { SignedIn.texts(it.window!!.decorView).all(String::isBlank) })
    }

    /** A failed identity check: the dialog names the support address, whose link opens an e-mail to it. */
    @Test
    fun failedCheckOffersTheSupportEmail() {
        user.kycStatus = "Rejected"
        user.identity.status = "Banned"
        val main = SignedIn.main("userstatus")
        assertTrue(dialogShows(main, "hello@app.example"))
        val message = main.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().last().requireDialog().findViewById<TextView>(R.id.tvMessage)
        (message.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(message) }
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("hello@app.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun bannedUserIsOfferedLiveChat() {
        user.kycStatus = "Rejected"
        user.identity.apply { status = "Banned"; verifyAtConnect = true }
        val main = SignedIn.main("userstatus")
        assertTrue(dialogShows(main, main.getString(R.string.status_account_banned)))
        assertTrue(dialogShows(main, main.getString(R.string.generic_live_chat)))
    }

    /** An identity already used by another account: the dialog offers the login to that account. */
    @Test
    fun duplicateIdentityOffersTheOtherLogin() {
        user.kycStatus = "Rejected"
        user.identity.apply { status = "Banned"; banReason = "Duplicate_KYC" }
        val main = SignedIn.main("userstatus")
        assertTrue(dialogShows(main, main.getString(R.string.double_trouble)))
        tapDialog(main, R.id.btnPositiveAction)
        assertTrue(SignedIn.shows(main, LoginFragment::class.java))
    }

    /** A newer, optional version: the shell offers it, and Update opens the store page. */
    @Test
    fun softUpdateOpensTheStore() {
        masterData.setValue(mapOf("version_code" to 999, "force_update" to false, "update_title" to "A new version", "app_url" to "https://store.example/app"))
        val main = SignedIn.main()
        assertTrue(dialogShows(main, "A new version"))
        tapDialog(main, R.id.btnPositiveAction)
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().startsWith("market://details"))
    }

    @Test
    fun forcedUpdateStopsTheShell() {
        val main = SignedIn.main()
        masterData.setValue(mapOf("version_code" to 999, "force_update" to true, "update_title" to "Time to update", "app_url" to "https://store.example/app"))
        assertTrue(SignedIn.shows(main, UpdateFragment::class.java))
    }

    /** Maintenance covers the shell while it lasts and lifts when it ends. */
    @Test
    fun maintenanceComesAndGoes() {
        val main = SignedIn.main()
        masterData.setValue(mapOf("maintenance_mode" to true, "maintenance_title" to "Back soon", "maintenance_msg" to "We are servicing the fleet"))
        assertTrue(SignedIn.shows(main, MaintenanceFragment::class.java))
        masterData.setValue(mapOf("maintenance_mode" to false))
        assertTrue(SignedIn.shows(main, SearchFragment::class.java))
    }

    /** A promo push while the app is open raises the wallet's flag. */
    @Test
    fun promoPushRaisesTheFlag() {
        val main = SignedIn.main()
        ComposeUi.idle()
        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("view-main-activity").putExtra("extra-deep-link", "bravetor://promocode?code=SAVE10"))
        assertTrue(ComposeUi.await { main.binding.ivPromoFlag.visibility == View.VISIBLE })
    }
}
