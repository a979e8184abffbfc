package payment

import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.payment.AddEditPaymentFragment
import app.payment.PaymentCardWebviewFragment
import app.report.databinding.AbstractReportFormBinding
import backend.BackendStandIn
import dialog.MyPaymentCardFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.main.MainActivity
import testing.ComposeUi
import testing.SignedIn
import java.net.URL

/** The bank's 3-DS page ends on the app's 3-DS link: a failure shows the bank's message, a success lists the card. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThreeDsTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** Adds the card from the payment methods and follows the 3-DS page to the link it ends on, as the web view would. */
    private fun addCardThroughThreeDs(main: MainActivity, number: String): View {
        SignedIn.screen(main, MyPaymentCardFragment::class.java).findViewById<View>(R.id.submitButton).performClick()
        assertTrue(SignedIn.shows(main, AddEditPaymentFragment::class.java))
        val form = DataBindingUtil.getBinding<AbstractReportFormBinding>(SignedIn.screen(main, AddEditPaymentFragment::class.java))!!
        form.messageInput.setText("TAN AH KOW")
        form.phoneInput.setText(number)
        form.emailInput.setText("12/30")
        form.nameInput.setText("123")
        ComposeUi.idle()
        form.submitButton.performClick()
        assertTrue(SignedIn.shows(main, PaymentCardWebviewFragment::class.java))
        val web = SignedIn.screen(main, PaymentCardWebviewFragment::class.java).findViewById<WebView>(R.id.webView)
        val next = Regex("url=([^\"]+)").find(URL(shadowOf(web).lastLoadedUrl).readText())!!.groupValues[1]
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next)
        return web
    }

    @Test
    fun threeDsResultComesBackToThePaymentMethods() {
        BackendStandIn.threeDsDeclined += "0002"
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Payment methods"))
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        // The bank declines the first card: its message, OK, back to the methods with no card
        addCardThroughThreeDs(main, "4000000000000002")
        val page = main.supportFragmentManager.fragments.first { it is PaymentCardWebviewFragment }
        val dialog = { page.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
        assertTrue(ComposeUi.await { dialog() != null })
        assertTrue("Authentication failed" in SignedIn.texts(dialog()!!.requireDialog().window!!.decorView))
        dialog()!!.requireDialog().findViewById<View>(R.id.btnPositiveAction).performClick()
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertFalse(BackendStandIn.paymentMethodsOf(user).single().verified)
        // The second passes: back to the methods, which list it
        addCardThroughThreeDs(main, "4242424242424242")
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
    }
}
