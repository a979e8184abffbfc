/*
 * Drives a screen that adds a new card, edits an existing card, or links and unlinks a Belvirix
 * wallet, depending on the arguments it is opened with. onCreate reads those arguments into the
 * isUpdate and paymentMode flags and into PaymentViewModel, and the flags then decide which fields
 * are filled, watched and checked. Every edit to a watched field re-runs updateSaveButtonState,
 * which pushes a card-valid flag to the view model. Saving a new card asks CheckoutAPIClient for a
 * token, and its listener hands the token to the view model. Results come back as PaymentResult
 * events, which renderEvent turns into dialogs, navigation or a Belvirix launch.
 */
package app.payment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.common2.cardResId
import app.common2.LoadingDialog
import app.dialog5.ConfirmationDialog
import app.logging.Logger2
import app.belvirix.BelvirixDialogFragment
import app.payment.expiry.ExpiryDateTextWatcher
import app.viewbinding.viewBinding
import com.checkout.android_sdk.CheckoutAPIClient
import com.checkout.android_sdk.Request.CardTokenisationRequest
import com.checkout.android_sdk.Response.CardTokenisationFail
import com.checkout.android_sdk.Response.CardTokenisationResponse
import com.checkout.android_sdk.Utils.CardUtils
import com.checkout.android_sdk.Utils.Environment
import com.checkout.android_sdk.network.NetworkError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import dialog.BindingHelper
import dialog.LayoutIds
import dialog.StringRes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentMode
import app.report.databinding.AbstractReportFormBinding as FragmentAddEditPaymentBinding
import sg.bravetor.payment.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class AddEditPaymentFragment :
    HiltFragmentBase<PaymentResult, PaymentViewModel>(LayoutIds.fragment_add_edit_payment) {

    /**
     * Set from outside through setDoAction; it runs after a LoadingResult event and again when the
     * card webview pushed on CardAddedSuccess calls back.
     */
    private var doAction: (() -> Unit)? = null
    private var onBackAction: (() -> Unit)? = null
    private val binding by viewBinding(FragmentAddEditPaymentBinding::bind)
    private val viewModelDelegate by viewModels<PaymentViewModel>()
    private lateinit var mCheckoutAPIClient: CheckoutAPIClient
    override fun getViewModel(): PaymentViewModel = viewModelDelegate
    private var isUpdate = false
    /**
     * Read from the "showBelvirixSuccess" argument; showSuccessDialog clears it, so the
     * confirmation appears at most once per fragment instance even if the view is recreated.
     */
    private var showBelvirixSuccess = false
    /**
     * Holds the most recent Belvirix bottom sheet so dismissDialog can hide it before an error
     * dialog is shown.
     */
    private var dialog: BelvirixDialogFragment? = null
    /**
     * Stays CARD unless a "PAYMENT_TYPE" argument is given; together with isUpdate it decides
     * whether onViewCreated prefills the fields or logs the add-card screen.
     */
    private var paymentMode: PaymentMode = PaymentMode.CARD

    // Turns a two-digit year into a four-digit one; returns the input if it can't be parsed.
    private fun formatExpiryYear(input: String): String {
        return try {
            val shortYearFormat = SimpleDateFormat("yy", Locale.US)
            val fullYearFormat = SimpleDateFormat("yyyy", Locale.US)
            // A two-digit value such as 27 resolves to a full year inside the window that
            // SimpleDateFormat uses for "yy", which runs about 80 years back to 20 years ahead of
            // now. A null parse result returns the input unchanged.
            val date = shortYearFormat.parse(input)
            fullYearFormat.format(date ?: return input)
        } catch (e: Exception) {
            Logger2.logThrowable(e)
            input
        }
    }

    fun setDoAction(doAction: () -> Unit) {
        this.doAction = doAction
    }

    fun getBelvirixLaunchIntent(): Intent? {
        // Returns null when no app with this package can be launched, so callers use the result as
        // an is-installed check.
        return requireContext().packageManager.getLaunchIntentForPackage("com.dbs.dbspaylah")
    }
    private fun launchBelvirix(isInstalled: Boolean) {
        if (isInstalled) {
            // If the launch intent turns out to be null, nothing starts and no error is raised.
            getBelvirixLaunchIntent()?.let { startActivity(it) }
        } else {
            lifecycleScope.launch {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("dbspaylah://com.dbs.belvirix/?hookType=5")
                // Waits 1.5 seconds before firing the deep link. lifecycleScope cancels this
                // coroutine if the fragment is destroyed first, and then the intent is never sent.
                delay(1500)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger2.logThrowable(e)
                }
            }
        }
    }
    /**
     * Each call builds a new watcher instance, one per field, and each keystroke in that field
     * re-runs the full validity check.
     */
    fun createTextWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateSaveButtonState()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private fun dismissDialog() {
        dialog?.let {
            // Only a visible sheet is dismissed; a sheet that was never shown, or is already gone,
            // is left alone.
            if (it.isVisible)
                it.dismiss()
        }
    }

    /**
     * The dialog has a single OK button that runs action; callers pass an empty lambda when
     * nothing should happen after it closes.
     */
    fun showErrorDialog(title: String, message: String, action: (() -> Unit)) {
        buildDialog(
            title = title,
            message = message,
            null,
            false,
            positiveAction = getString(StringRes.generic_ok) to { action() }
        ).show(childFragmentManager, "ErrorDialog")
    }

    @Inject
    lateinit var progressHelper: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isUpdate = it.getBoolean("IS_UPDATE")
            // In update mode the loading state and the card-valid flag both start as true, so the
            // save button is enabled before any edit; for a new card both start as false.
            viewModelDelegate.setLoadingState(isUpdate)
            viewModelDelegate.setCardValid(isUpdate)
        }
        val selectedPaymentMethod =
            arguments?.getSerializable("PAYMENT_METHOD") as PaymentMethod?
        viewModelDelegate.selectPaymentMethod(selectedPaymentMethod, isUpdate)
        arguments?.getSerializable("PAYMENT_TYPE")?.let {
            val payment = (it as PaymentMode)
            viewModelDelegate.selectPaymentMode(payment)
            paymentMode = payment
        }
        arguments?.let {
            showBelvirixSuccess = it.getBoolean("showBelvirixSuccess")
        }
        arguments?.let {
            // The key is spelled "isPaymentEmtpy", and a caller must use exactly that spelling or
            // the flag reads as false.
            val isPaymentEmtpy = it.getBoolean("isPaymentEmtpy")
            viewModelDelegate.setDefaultPayment(isPaymentEmtpy)
        }
    }

    override fun onDestroyView() {
        // Closes the loading dialog together with the view so that it does not outlive the screen
        // it belongs to.
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseCrashlytics.getInstance().log("AddNewCardFragment")
        // The lifecycle owner is set before the view model is bound, so the layout's observable
        // bindings follow the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModelDelegate)
        progressHelper.observeLoading(this, viewModelDelegate.isProcessing)
        binding.agreeCheckBox.setOnClickListener { onSetDefaultClick(it) }

        if (isUpdate && paymentMode == PaymentMode.CARD) {
            // Fills the fields before setupCardInput adds any text watchers, which is why
            // populateFields calls updateSaveButtonState itself.
            populateFields()
        } else if (!isUpdate && paymentMode == PaymentMode.CARD) {
            viewModelDelegate.logEvent(TrackingEvent.MP_SCREEN_ADD_NEW_CARD)
        }
        ExpiryDateTextWatcher.attachTo(
            binding.emailLayout,
            Calendar.getInstance().time
        ) { date ->
            logExpiryDate(date)
        }
        // Only onTokenGenerated carries on with the flow, by sending the token to the view model.
        // The two failure callbacks close the loader and show an error whose OK button does
        // nothing.
        val listener = object : CheckoutAPIClient.OnTokenGenerated {
            override fun onTokenGenerated(cardTokenisationResponse: CardTokenisationResponse) {
                viewModelDelegate.addCard(cardTokenisationResponse.token)
            }

            override fun onError(cardTokenisationFail: CardTokenisationFail) {
                progressHelper.dismiss()
                showErrorDialog(
                    title = "Error",
                    message = cardTokenisationFail.errorType
                        ?: "Something went wrong. Please wait for a few minutes before you try again."
                ) {
                    //Nothing
                }
            }

            override fun onNetworkError(networkError: NetworkError) {
                progressHelper.dismiss()
                showErrorDialog(
                    title = "Error",
                    message = networkError.localizedMessage
                        ?: "Something went wrong. Please wait for a few minutes before you try again."
                ) {
                    //Nothing
                }
            }
        }
        // A missing key becomes an empty string, and onSaveClick then shows the error dialog
        // instead of asking for a token.
        val publicKey = viewModelDelegate.checkoutPublicKey ?: ""

        setupCardInput()
        // Assigned here and not at declaration, so onSaveClick can only use it once the view
        // exists; the same publicKey is captured for every save click.
        mCheckoutAPIClient = CheckoutAPIClient(
            requireContext(),
            publicKey,
            Environment.LIVE
        )
        mCheckoutAPIClient.setTokenListener(listener)

        binding.cancelButton.setOnClickListener { onCloseClick(it) }
        binding.clearEmailIcon.setOnClickListener { onDeleteClick(it) }
        binding.submitButton.setOnClickListener { onSaveClick(publicKey, it) }
        binding.clearNameIcon.setOnClickListener { onLinkClick(it) }
        if (showBelvirixSuccess) {
            showSuccessDialog()
        }
        trackBelvirixScreen()
        // BindingValidator.validateBinding runs last, after all listeners are attached.
        BindingValidator.validateBinding(binding)
    }

    override fun renderEvent(viewEvent: PaymentResult) {
        when (viewEvent) {
            PaymentResult.CompletedResult -> {
                // The job is finished, so the screen simply closes.
                navigator.popCurrent()
            }
            is PaymentResult.LoadingResult -> {
                lifecycleScope.launch {
                    // Runs the callback supplied by the caller before closing, so the caller can
                    // refresh its data first.
                    doAction?.invoke()
                    navigator.popCurrent()
                }
            }

            is PaymentResult.CardAddedSuccess -> {
                // Pops this screen and then pushes a webview that opens the redirect_url from the
                // event, passed to it under the "redirect_url" key. When the webview calls back,
                // onBackAction and doAction run in that order.
                navigator.popCurrent()
                val webviewFragment = PaymentCardWebviewFragment.newInstance{
                    onBackAction?.invoke()
                    doAction?.invoke()
                }
                val bundle = Bundle()
                bundle.putString("redirect_url", viewEvent.redirectUrl)
                webviewFragment.arguments = bundle
                navigator.pushFragment(webviewFragment)
            }

            is PaymentResult.ErrorResult -> {
                // Hides any BelviRix sheet first so the error dialog is not shown on top of it.
                dismissDialog()
                val message = viewEvent.error.message
                val title = viewEvent.error.title
                // On OK, trackServerError logs a tap event, but only when the message matches the
                // add-card server error label.
                buildDialog(
                    title = title,
                    message = message,
                    null,
                    false,
                    positiveAction = getString(StringRes.action_okay) to { trackServerError(message) },
                ).show(childFragmentManager, "ErrorDialog")
            }

            is PaymentResult.IdleResult -> {
                // Builds a success message from the view model's paymentDisplayText and shows it
                // as an alert.
                val deleteMessage =
                    getString(StringRes.success_message, viewModelDelegate.paymentDisplayText)
                showAlert(deleteMessage)
            }

            PaymentResult.TimeoutResult -> {
                // Goes through the not-installed branch of launchBelvirix, which means the deep
                // link fires after the delay.
                launchBelvirix(false)
            }

            PaymentResult.UnknownResult -> {
                // UnknownResult opens the sheet with isAddNew false and SuccessResult with true;
                // both also pass the view model's isPaymentDefault.
                showBelvirixBottomSheet(false)
            }
            PaymentResult.SuccessResult -> {
                showBelvirixBottomSheet(true)
            }
            is PaymentResult.WalletErrorResult -> {
                dismissDialog()
                // Tracks before showing the dialog. The dialog's title is the raw error message,
                // and its OK button only closes it.
                trackWalletNotFound(viewEvent)
                buildDialog(
                    title = viewEvent.error.message,
                    message = getString(StringRes.wallet_error_message),
                    null,
                    false,
                    positiveAction = getString(StringRes.generic_ok) to { },
                ).show(childFragmentManager, "ErrorDialog")
            }

            PaymentResult.CancelledResult -> {
                // Asks for confirmation before removing the card; the delete itself, and its
                // tracking event, run only from the positive button.
                buildDialog(
                    title = getString(StringRes.delete_payment_card_title),
                    message = getString(StringRes.delete_payment_card_message),
                    positiveAction = getString(StringRes.action_delete) to {
                        viewModelDelegate.logEvent(TrackingEvent.MP_TAP_CARD_DELETE)
                        viewModelDelegate.deletePaymentMethod()
                    },
                    buttonNegative = getString(StringRes.action_cancel) to {},
                ).show(childFragmentManager, "deletePaymentCard")
            }

            is PaymentResult.BookingStatusResult -> {
                // With an ongoing booking the dialog has just an OK button that does nothing.
                // Without one it offers unlink and cancel, and unlink launches Belvirix and closes
                // this screen.
                val hasOngoing = viewEvent.checkBookingResult.hasOngoing

                val message = if (hasOngoing) {
                    getString(StringRes.belvirix_alert_unlink_ongoing_message)
                } else {
                    getString(StringRes.belvirix_alert_unlink_message)
                }

                val positiveText =
                    if (hasOngoing) getString(StringRes.generic_ok) else getString(StringRes.belvirix_alert_unlink_action)

                val negativeText =
                    if (hasOngoing) {
                        null
                    } else getString(StringRes.action_cancel) to {}

                buildDialog(
                    title = getString(StringRes.belvirix_alert_unlink_title),
                    message = message,
                    positiveAction = positiveText to {
                        if (!hasOngoing) {
                            // This assumes BelviRix is installed; if it has no launch intent nothing
                            // starts, but the screen is still popped.
                            launchBelvirix(true)
                            navigator.popCurrent()
                        }
                    },
                    buttonNegative = negativeText
                ).show(childFragmentManager, "deleteBelvirix")
            }

            // These two results need no UI change here.
            PaymentResult.DeclinedResult, PaymentResult.PendingResult -> {}
        }
    }

    private fun trackWalletNotFound(event: PaymentResult.WalletErrorResult) {
        // Matches the message against a localized string resource, so tracking depends on the
        // server text being equal to that resource in the current locale.
        when (event.error.message) {
            getString(StringRes.wallet_not_found_error) -> {
                viewModelDelegate.logEvent(TrackingEvent.MP_MODAL_WALLET_NOT_FOUND)
            }
        }
    }

    private fun trackServerError(message: String) {
        when (message) {
            // Compares against the tracking event's label, so any other message logs nothing.
            TrackingEvent.MP_ADD_CARD_SERVER_ERROR_MESSAGE.label -> {
                viewModelDelegate.logEvent(TrackingEvent.MP_TAP_ADD_CARD_SERVER_ERROR)
            }
        }
    }

    fun showBelvirixBottomSheet(isAddNew: Boolean) {
        // Replaces any earlier reference, so dismissDialog can only reach the most recent sheet.
        dialog = BelvirixDialogFragment.newInstance(isAddNew, viewModelDelegate.isPaymentDefault)
        dialog?.show(childFragmentManager, BelvirixDialogFragment::class.java.simpleName)
    }

//Utility methods

    private fun updateCardBrandIcon(selectedCard: PaymentMethod?) {
        // Leaves the field's icon unchanged when there is no card or no brand.
        val cardBrand = selectedCard?.details?.brand ?: return
        val resourceId = cardResId(cardBrand)
        binding.phoneInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), resourceId), null, null, null
        )
    }

    private fun populateFields() {
        viewModelDelegate.logEvent(TrackingEvent.MP_SCREEN_EDIT_CARD)

        val selectedCard = viewModelDelegate.selectedPaymentMethod

        val cardMethodDetails = selectedCard?.details
        // When details are missing, the month falls back to 1 and the year to 2020. The month is
        // zero-padded to two digits, so 3 becomes "03".
        val expiryMonth = cardMethodDetails?.expiryMonth ?: 1
        val expiryYear = cardMethodDetails?.expiryYear ?: 2020
        val expiryMonthString =
            if (expiryMonth < 10) "0$expiryMonth" else expiryMonth.toString()
        val name = cardMethodDetails?.name ?: ""
        val lastFour = cardMethodDetails?.lastFour ?: "0000"

        binding.messageInput.setText(name)
        // Only the last four digits are known, so the number field shows a masked value rather
        // than a real card number.
        binding.phoneInput.setText("**** **** **** $lastFour")
        // Keeps the last two digits of a four-digit year, so a card expiring in month 3 of a year
        // ending in 31 shows "03/31", the same MM/YY shape that updateSaveButtonState parses.
        binding.emailInput.setText("$expiryMonthString/${expiryYear.toString().substring(2, 4)}")

        updateCardBrandIcon(selectedCard)
        updateSaveButtonState()
    }

    private fun showSuccessDialog() {
        showBelvirixSuccess = false
        val title =getString(StringRes.belvirix_alert_checkout_title)
        val positive = getString(StringRes.belvirix_alert_checkout_subtitle)
        val icon = BindingHelper.ic_checkout_success
        val negative = getString(StringRes.action_ecsetup_success)
        // The strings fetched as positive and negative are passed to ConfirmationDialog in that
        // order, together with the success icon.
        val dialog = ConfirmationDialog(
                title,
                positive,
                negative,
                iconRes = icon
            )
        dialog.show(childFragmentManager, "ExpressCheckoutSuccess")
    }

    private fun updateSaveButtonState() {
        var expiryMonthText = "";
        var expiryYearText = ""
        val expiryDetails = binding.emailInput.text.toString()
        // Only a complete five-character MM/YY value is split, for example "04/29" gives month
        // "04" and year "29", and the year is then expanded to four digits; any other length
        // leaves both as empty strings.
        if (expiryDetails.length == 5) {
            expiryMonthText = expiryDetails.subSequence(0, 2).toString()
            expiryYearText = expiryDetails.subSequence(3, 5).toString()
            expiryYearText = formatExpiryYear(expiryYearText)
        }
        if (isUpdate) {
            // In update mode only the name and the expiry are checked, and the number and CVC
            // fields play no part.
            val isCardValid =
                binding.messageInput.text?.isNotBlank() ?: false &&
                        CardUtils.isValidDate(expiryMonthText, expiryYearText)
            if (isCardValid) {
                viewModelDelegate.setCardValid(true)
            } else {
                viewModelDelegate.setCardValid(false)
            }
        } else {
            // For a new card the name, number and CVC must not be blank, the number must pass
            // CardUtils.isValidCard, the CVC must fit the card type detected from that same
            // number, and the date must be valid. The chain stops at the first failure.
            val isCardValid = binding.messageInput.text?.isNotBlank() ?: false &&
                    binding.phoneInput.text?.isNotBlank() ?: false &&
                    binding.nameInput.text?.isNotBlank() ?: false &&
                    CardUtils.isValidCard(binding.phoneInput.text.toString()) &&
                    CardUtils.isValidCvv(
                        binding.nameInput.text.toString(),
                        CardUtils.getType(binding.phoneInput.text.toString())
                    ) &&
                    CardUtils.isValidDate(expiryMonthText, expiryYearText)
            if (isCardValid) {
                viewModelDelegate.setCardValid(true)
            } else {
                viewModelDelegate.setCardValid(false)
            }
        }
    }

    private fun setupCardInput() {
        binding.messageInput.addTextChangedListener(createTextWatcher())
        // The mask and the CVC watcher are only installed for new cards. In update mode
        // only the name and expiry watchers are added here.
        if (!isUpdate) {
            // PREFIX affinity picks the mask whose fixed leading characters best match what has
            // been typed.
            val affInputFormat = AffinityCalculationStrategy.PREFIX
            val affMatcherValueListener =
                object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(
                        maskFilled: Boolean,
                        extractedValue: String,
                        formattedValue: String,
                        tailPlaceholder: String
                    ) {
                        // Gives the masked number field the same re-validation on each change that
                        // the plain watchers give the other fields.
                        updateSaveButtonState()
                    }
                }
            // Each mask groups 16 digits in fours and starts with a fixed first digit, except the
            // last, which fixes a four-character leading group.
            val primaryFormat = mutableListOf(
                "3[000] [0000] [0000] [0000]",
                "6[000] [0000] [0000] [0000]",
                "4[000] [0000] [0000] [0000]",
                "5[000] [0000] [0000] [0000]",
                "2[000] [0000] [0000] [0000]",
                "1800 [0000] [0000] [0000]"
            )

            MaskedTextChangedListener.installOn(
                binding.phoneInput,
                "",
                primaryFormat,
                affInputFormat,
                affMatcherValueListener
            )
            binding.nameInput.addTextChangedListener(createTextWatcher())
        }
        // The expiry field is watched in both modes, since both validity checks depend on it.
        binding.emailInput.addTextChangedListener(createTextWatcher())
    }

    private fun trackBelvirixScreen() {
        // Reads the current flag value once at view creation. In update mode onCreate has already
        // set it to true, so the event fires there.
        if (viewModelDelegate.cardValidFlow.value) {
            viewModelDelegate.logEvent(TrackingEvent.MP_SCREEN_ADD_BELVIRIX)
        }
    }


//Action handlers

    private fun onDeleteClick(view: View) {
        FirebaseCrashlytics.getInstance().log("AddNewCardFragment.BTN_DELETE")
        // The view model decides what follows; a later CancelledResult event shows the delete
        // confirmation.
        viewModelDelegate.requestRemoval()
    }

    private fun onCloseClick(view: View) {
        navigator.popCurrent()
    }

    private fun onLinkClick(view: View) {
        viewModelDelegate.startPayment(
            getBelvirixLaunchIntent() != null,
            "${getString(StringRes.deeplink_scheme)}://${getString(StringRes.deeplink_host)}"
        )
    }

    private fun onSaveClick(publicKey: String?, view: View) {
        FirebaseCrashlytics.getInstance().log("AddNewCardFragment.BTN_SAVE")
        if (publicKey != null && publicKey.isNotEmpty()) {
            val nameOnCard = binding.messageInput.text.toString()
            // The mask inserts spaces between digit groups, and they are stripped before
            // tokenising.
            val cardNumber = binding.phoneInput.text.toString().replace(" ", "")
            var expiryMonth = ""
            var expiryYear = ""
            val expiryInput = binding.emailInput.text.toString()
            if (expiryInput.isNotBlank()) {
                // Takes the month from characters 0–1 and the year from 3–4, skipping the slash,
                // as in the MM/YY layout.
                expiryMonth = expiryInput.subSequence(0, 2).toString()
                expiryYear = expiryInput.subSequence(3, 5).toString()
            }
            val cvc = binding.nameInput.text.toString()
            if (isUpdate) {
                FirebaseCrashlytics.getInstance().log("AddNewCardFragment.CARD_UPDATE")
                viewModelDelegate.logEvent(TrackingEvent.MP_TAP_UPDATE_CARD)
                // Only the update path expands the year to four digits before turning it into an
                // Int; a card with no selected method is sent with id 0.
                expiryYear = formatExpiryYear(expiryYear)
                val cardId = viewModelDelegate.selectedPaymentMethod?.id ?: 0
                viewModelDelegate.updateCard(
                    cardId,
                    expiryMonth.toInt(),
                    expiryYear.toInt(),
                    nameOnCard
                )
            } else {
                FirebaseCrashlytics.getInstance().log("AddNewCardFragment.ADD_NEW_CARD")
                // The add path sends the two-digit year as a string. The result arrives
                // asynchronously in the token listener set up in onViewCreated.
                mCheckoutAPIClient.generateToken(
                    CardTokenisationRequest(
                        cardNumber,
                        nameOnCard,
                        expiryMonth,
                        expiryYear,
                        cvc
                    )
                )
            }
        } else {
            showErrorDialog(
                title = "Error",
                message = "Something went wrong. Please wait for a few minutes before you try again."
            ) {
                // With no usable key the screen is closed once the user acknowledges the error.
                navigator.popCurrent()
            }
        }
    }

    private fun onSetDefaultClick(view: View) {
        // Nothing is set as default when no method is selected.
        viewModelDelegate.selectedPaymentMethod ?: return
        viewModelDelegate.setDefaultPaymentMethod(true)
    }

    private fun logExpiryDate(date: Date) {
        // Writes the date chosen in the expiry field to the log.
        Logger2.logMessage("expiry date ==> $date")
    }

}
