package payment

import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import app.payment.AddEditPaymentFragment
import app.payment.PaymentCardWebviewFragment
import app.report.databinding.AbstractReportFormBinding
import backend.BackendStandIn
import dialog.MyPaymentCardFragment
import org.junit.After
import org.junit.Assert.assertTrue
import androidx.fragment.app.DialogFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn
import java.net.URL

/**
 * Payment cards from the account tab: an added card is tokenised by Checkout, passed by the bank's 3-DS page,
 * kept by the backend and listed; a listed card is updated, made the default or deleted in the backend.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddCardTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun addedCardIsSavedAndListed() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Payment methods"))
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        // On the list, submitButton opens an empty add form, as the next assertion requires.
        SignedIn.screen(main, MyPaymentCardFragment::class.java).findViewById<View>(R.id.submitButton).performClick()
        assertTrue(SignedIn.shows(main, AddEditPaymentFragment::class.java))
        // The non-null assertion fails the test at once if the form's view was not data-bound.
        val form = DataBindingUtil.getBinding<AbstractReportFormBinding>(SignedIn.screen(main, AddEditPaymentFragment::class.java))!!
        form.messageInput.setText("TAN AH KOW")
        form.phoneInput.setText("4242424242424242")
        form.emailInput.setText("12/30")
        form.nameInput.setText("123")
        // Lets pending main-thread work from the typed text run before Save is tapped.
        ComposeUi.idle()
        form.submitButton.performClick()
        // The bank's 3-DS page opens in the app's web view; the user passes it and closes the page
        assertTrue(SignedIn.shows(main, PaymentCardWebviewFragment::class.java))
        val page = SignedIn.screen(main, PaymentCardWebviewFragment::class.java)
        URL(shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl).readText()
        page.findViewById<View>(R.id.closeButton).performClick()
        // single() fails if the backend holds no card or more than one, and verified must be set
        // by passing the 3-DS page.
        assertTrue(BackendStandIn.paymentMethodsOf(user).single().run { lastFour == "4242" && verified })
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
    }

    /** The listed card tapped: its edit sheet. */
    private fun editListedCard(): Pair<sg.bravetor.booking.entry.main.MainActivity, AbstractReportFormBinding> {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Payment methods"))
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
        // On the list, cancelButton opens the listed card's edit form rather than an empty one.
        SignedIn.screen(main, MyPaymentCardFragment::class.java).findViewById<View>(R.id.cancelButton).performClick()
        assertTrue(SignedIn.shows(main, AddEditPaymentFragment::class.java))
        // The binding's type comes from the declared return type.
        return main to DataBindingUtil.getBinding(SignedIn.screen(main, AddEditPaymentFragment::class.java))!!
    }

    @Test
    fun updatedCardKeepsTheNewNameAndExpiry() {
        // The seeded card object is kept so its fields can be read after the form saves.
        val card = BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val (_, form) = editListedCard()
        form.messageInput.setText("TAN AH KOW JR")
        // The value 06/31 is expected back as expiryMonth 6 and expiryYear 2031.
        form.emailInput.setText("06/31")
        ComposeUi.idle()
        form.submitButton.performClick()
        // Awaited because the save reaches the backend after the tap returns.
        assertTrue(ComposeUi.await { card.name == "TAN AH KOW JR" && card.expiryMonth == 6 && card.expiryYear == 2031 })
    }

    @Test
    fun cardMadeTheDefaultInsteadOfTheWallet() {
        val wallet = BackendStandIn.addWallet(user)
        // The card starts non-default so the wallet holds the default before the switch.
        val card = BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030, isDefault = false)
        val (_, form) = editListedCard()
        // The checkbox is only tapped once enabled; tapping it must move the default from the
        // wallet to the card.
        assertTrue(ComposeUi.await { form.agreeCheckBox.isEnabled })
        form.agreeCheckBox.performClick()
        assertTrue(ComposeUi.await { card.isDefault && !wallet.isDefault })
    }

    @Test
    fun deletedCardLeavesTheBackend() {
        BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        val (main, form) = editListedCard()
        // This icon opens a confirmation dialog in the sheet's child fragment manager rather than
        // deleting at once.
        form.clearEmailIcon.performClick()
        val sheet = main.supportFragmentManager.fragments.first { it is AddEditPaymentFragment }
        val dialog = { sheet.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
        assertTrue(ComposeUi.await { dialog() != null })
        // The positive action confirms, and the card list must then be empty.
        dialog()!!.dialog!!.findViewById<View>(R.id.btnPositiveAction).performClick()
        assertTrue(ComposeUi.await { BackendStandIn.paymentMethodsOf(user).isEmpty() })
    }
}
