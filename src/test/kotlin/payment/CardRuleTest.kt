package payment

import android.view.View
import androidx.databinding.DataBindingUtil
import app.payment.AddEditPaymentFragment
import app.report.databinding.AbstractReportFormBinding
import backend.BackendStandIn
import dialog.MyPaymentCardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn
import java.text.SimpleDateFormat
import java.util.Date

/** The add-card form's rules: an expired date shows the code's message; an expired date or a number failing the Luhn check keeps Save hidden. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardRuleTest {

    @Before
    fun setUp() {
        SignedIn.start()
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
        ComposeUi.idle()
        // The expiry typed key by key on the number pad, as a user does (the form puts the slash in)
        for (digit in "0120") form.emailInput.text!!.insert(form.emailInput.selectionStart, digit.toString())
        ComposeUi.idle()
        assertEquals("01/20", form.emailInput.text.toString())
        assertEquals(main.getString(R.string.expired_date), form.emailLayout.error?.toString())
        assertFalse(form.submitButton.isShown)
        form.emailInput.setText(SimpleDateFormat("MM/yy").format(Date())) // this month: the card is good to its end
        ComposeUi.idle()
        assertNull(form.emailLayout.error)
        form.emailInput.setText("12/30")
        form.phoneInput.setText("4242424242424241") // fails the Luhn check
        ComposeUi.idle()
        assertFalse(form.submitButton.isShown)
        form.phoneInput.setText("4242424242424242")
        assertTrue(ComposeUi.await { form.submitButton.isShown })
    }
}
