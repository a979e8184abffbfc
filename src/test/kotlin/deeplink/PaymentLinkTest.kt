package deeplink

import account.payment.state.TransactionDetailFragment
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import androidx.fragment.app.DialogFragment
import backend.BackendStandIn
import dialog.MyPaymentCardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn

/** An outstanding fee's link: the fee paid with the card picked; the BelviRix! wallet linked from the picker, the wallet app opened and its return link. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentLinkTest {

    private lateinit var user: BackendStandIn.User
    private lateinit var fee: BackendStandIn.Transaction

    @Before
    fun setUp() {
        user = SignedIn.start()
        val car = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.353, 103.940), "SBA1234A", "Toyota", "Corolla")
        fee = BackendStandIn.addOutstandingFee(user, BackendStandIn.addBooking(user, car, "2026-12-15T02:00:00Z", "2026-12-15T04:00:00Z", status = "COMPLETED"), 42.5)
        SignedIn.storeProfile(user)
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    private val feeLink get() = "exampleapp://payment?bookingId=${fee.booking.id}"

    @Test
    fun outstandingFeeLinkPaysTheFeeWithTheChosenCard() {
        val card = BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val main = SignedIn.openLink(feeLink)
        // The link asks for the method at once: the user picks the card, then confirms the payment
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
        SignedIn.screen(main, MyPaymentCardFragment::class.java).findViewById<View>(R.id.primaryRadio).performClick()
        assertTrue(SignedIn.shows(main, TransactionDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is TransactionDetailFragment }
        detail.requireView().findViewById<View>(R.id.btnConfirmPayment).performClick()
        val dialog = { detail.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
        assertTrue(ComposeUi.await { dialog() != null })
        dialog()!!.requireDialog().findViewById<View>(R.id.btnPositiveAction).performClick()
        assertTrue(ComposeUi.await { fee.status == "SUCCESS" && fee.method === card })
    }

    @Test
    fun walletLinkedFromThePickerOpensTheWalletAppAndComesBack() {
        BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        // The wallet app is installed on this phone
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dbs.dbspaylah"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.dbs.dbspaylah"; name = "com.dbs.dbspaylah.Main" } },
        )
        val main = SignedIn.openLink(feeLink)
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        val picker = main.supportFragmentManager.fragments.first { it is MyPaymentCardFragment }
        picker.requireView().findViewById<View>(R.id.footerLayout).performClick()
        // No wait for the linking dialog: when the link's answer is in before the picker reads its state, the picker goes straight to the wallet
        assertTrue(ComposeUi.await { BackendStandIn.paymentMethodsOf(user).any { it.method == "DBSBelvirix" } })
        assertTrue(ComposeUi.await { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        assertEquals("dbspaylah", shadowOf(main).nextStartedActivity.data?.scheme)
        // The wallet app, once linked, opens the link the app gave it: the fee's picker again, with the wallet
        val back = SignedIn.openLink(BackendStandIn.belvirixReturnUrl!!)
        assertTrue(SignedIn.shows(back, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(back, "BelviRix! 4567"))
    }
}
