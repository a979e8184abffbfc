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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.fragment.app.DialogFragment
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

/**
 * DRAFT (not passing): the add-card form's rule. An expired date typed at once ("01/20") left the expiry
 * field without the code's "Expired date" message (error was null; ExpiryDateTextWatcher's steps not yet
 * followed under the test's whole-text setText).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardRuleDraftTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        val prefs = CommonModule.providePreferenceStorage(RuntimeEnvironment.getApplication(), CommonModule.provideCryptoEngine())
        runBlocking { prefs.saveMasterData(MasterData(checkoutPublicKey = "pk_test_walk")) }
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun expiredDateOrBadNumberKeepsSaveHidden() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Payment methods"))
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        SignedIn.screen(main, MyPaymentCardFragment::class.java).findViewById<View>(R.id.submitButton).performClick()
        assertTrue(SignedIn.shows(main, AddEditPaymentFragment::class.java))
        val form = DataBindingUtil.getBinding<AbstractReportFormBinding>(SignedIn.screen(main, AddEditPaymentFragment::class.java))!!
        form.messageInput.setText("TAN AH KOW")
        form.phoneInput.setText("4242424242424242")
        form.nameInput.setText("123")
        form.emailInput.setText("01/20")
        ComposeUi.idle()
        assertEquals(main.getString(R.string.expired_date), form.emailLayout.error?.toString())
        assertFalse(form.submitButton.isShown)
        form.emailInput.setText("12/30")
        form.phoneInput.setText("4242424242424241") // fails the Luhn check
        ComposeUi.idle()
        assertFalse(form.submitButton.isShown)
        form.phoneInput.setText("4242424242424242")
        assertTrue(ComposeUi.await { form.submitButton.isShown })
    }
}
