package payment

import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import app.di2.CommonModule
import app.payment.AddEditPaymentFragment
import app.payment.PaymentCardWebviewFragment
import app.report.databinding.AbstractReportFormBinding
import backend.BackendStandIn
import dialog.MyPaymentCardFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import sg.bravetor.domain.models.master.MasterData
import testing.ComposeUi
import testing.SignedIn
import java.net.URL

/** Add a payment card from the account tab: Checkout tokenises it, the bank's 3-DS page passes it, the backend keeps it and the list shows it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddCardTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        // The master data an earlier fetch left in the cache (no code in the build fetches it): the Checkout key
        val prefs = CommonModule.providePreferenceStorage(RuntimeEnvironment.getApplication(), CommonModule.provideCryptoEngine())
        runBlocking { prefs.saveMasterData(MasterData(checkoutPublicKey = "pk_test_walk")) }
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun addedCardIsSavedAndListed() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Payment methods"))
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        SignedIn.screen(main, MyPaymentCardFragment::class.java).findViewById<View>(R.id.submitButton).performClick()
        assertTrue(SignedIn.shows(main, AddEditPaymentFragment::class.java))
        val form = DataBindingUtil.getBinding<AbstractReportFormBinding>(SignedIn.screen(main, AddEditPaymentFragment::class.java))!!
        form.messageInput.setText("TAN AH KOW")
        form.phoneInput.setText("4242424242424242")
        form.emailInput.setText("12/30")
        form.nameInput.setText("123")
        ComposeUi.idle()
        form.submitButton.performClick()
        // The bank's 3-DS page opens in the app's web view; the user passes it and closes the page
        assertTrue(SignedIn.shows(main, PaymentCardWebviewFragment::class.java))
        val page = SignedIn.screen(main, PaymentCardWebviewFragment::class.java)
        URL(shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl).readText()
        page.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(BackendStandIn.paymentMethodsOf(user).single().run { lastFour == "4242" && verified })
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
    }
}
