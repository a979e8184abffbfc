package deeplink

import backend.BackendStandIn
import dialog.MyPaymentCardFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import app.belvirix.BelvirixDialogFragment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import account.payment.state.TransactionDetailFragment
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn

/**
 * DRAFT (not passing): the outstanding fee paid from its link, and the wallet link from the method picker.
 * outstandingFee...: the link scheme://host?bookingId=N did not show TransactionDetailFragment within 20 s
 * (not diagnosed; the payment-list link handler also accepts scheme://host links).
 * walletLink...: Robolectric's ShadowPackageManager.addResolveInfoForIntent fails with NoSuchMethodError
 * (Guava's ImmutableList.toImmutableList: an older Guava on the test classpath); the wallet app needs
 * another way to be installed in the host.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentLinkDraftTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun outstandingFeeLinkPaysTheFeeWithTheChosenCard() {
        val card = BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val car = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.353, 103.940), "SBA1234A", "Toyota", "Corolla")
        val fee = BackendStandIn.addOutstandingFee(user, BackendStandIn.addBooking(user, car, "2026-12-15T02:00:00Z", "2026-12-15T04:00:00Z", status = "COMPLETED"), 42.5)
        SignedIn.storeProfile(user)
        val app = RuntimeEnvironment.getApplication()
        val main = SignedIn.main("${app.getString(R.string.deeplink_scheme)}://${app.getString(R.string.deeplink_host)}?bookingId=${fee.booking.id}")
        assertTrue(SignedIn.shows(main, TransactionDetailFragment::class.java))
        // The link asks for the method at once: the user picks the card
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
        SignedIn.screen(main, MyPaymentCardFragment::class.java).findViewById<View>(R.id.primaryRadio).performClick()
        assertTrue(SignedIn.shows(main, TransactionDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is TransactionDetailFragment }
        detail.requireView().findViewById<View>(R.id.btnConfirmPayment).performClick()
        val dialog = { detail.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
        assertTrue(ComposeUi.await { dialog() != null })
        (dialog()!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(ComposeUi.await { fee.status == "SUCCESS" && fee.method === card })
    }

    @Test
    fun walletLinkFromTheMethodPickerOpensTheWalletApp() {
        BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val car = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.353, 103.940), "SBA1234A", "Toyota", "Corolla")
        val fee = BackendStandIn.addOutstandingFee(user, BackendStandIn.addBooking(user, car, "2026-12-15T02:00:00Z", "2026-12-15T04:00:00Z", status = "COMPLETED"), 42.5)
        SignedIn.storeProfile(user)
        val app = RuntimeEnvironment.getApplication()
        // The wallet app is installed on this phone
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dbs.dbspaylah"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.dbs.dbspaylah"; name = "com.dbs.dbspaylah.Main" } },
        )
        val main = SignedIn.main("${app.getString(R.string.deeplink_scheme)}://${app.getString(R.string.deeplink_host)}?bookingId=${fee.booking.id}")
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        val picker = main.supportFragmentManager.fragments.first { it is MyPaymentCardFragment }
        picker.requireView().findViewById<View>(R.id.footerLayout).performClick()
        assertTrue(ComposeUi.await { picker.childFragmentManager.fragments.any { it is BelvirixDialogFragment } })
        assertTrue(ComposeUi.await { BackendStandIn.paymentMethodsOf(user).any { it.method == "DBSBelvirix" } })
        assertTrue(ComposeUi.await { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        assertEquals("dbspaylah", shadowOf(main).nextStartedActivity.data?.scheme)
    }
}
