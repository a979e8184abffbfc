/*
 * Shows one payment transaction in one of two modes, chosen from the fragment arguments: a
 * read-only history view of a charge or refund, or an outstanding-fee view that loads a failed
 * transaction and lets the user pick a payment method and confirm payment. onCreate reads the
 * arguments, with a deeplink payload overriding the booking id and source, and onViewCreated binds
 * the layout to the view model and picks the mode. Later view-model states arrive through
 * handleEvent, which fills in the failed transaction, shows errors or switches the screen into its
 * paid state. Confirming shows a progress dialog and submits through a main-thread handler after a
 * delay.
 */
package account.payment.state

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.common2.LoadingDialog
import app.date.format.DateUtils
import app.dialog5.MessageDialog
import app.dialog5.TripEndedDialog
import app.viewbinding.viewBinding
import dialog.MyPaymentCardFragment
import dialog.PaymentMethodSource
import javax.inject.Inject
import sg.bravetor.data.model.TransactionDetailDeeplinkPayload
import sg.bravetor.domain.models.account.payment.FailedPaymentTransaction
import sg.bravetor.domain.models.account.payment.PaymentTransaction
import sg.bravetor.transaction.R
import transactionbinding.FragmentTransactionDetailBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDetailFragment::class)
class TransactionDetailFragment : Hilt_TransactionDetailFragment(R.layout.fragment_transaction_detail) {
    override val viewModel: PaymentMethodViewModel by viewModels()

    @Inject
    lateinit var progressHelper: LoadingDialog

    @Inject
    lateinit var dateFormatter: DateUtils

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    private val binding by viewBinding(FragmentTransactionDetailBinding::bind)
    /**
     * Stays 0 until onCreate reads BOOKING_ID or a deeplink payload, and is the id sent by
     * submitPayment.
     */
    private var bookingId = 0
    private var deeplinkPayload: TransactionDetailDeeplinkPayload? = null
    /**
     * When true on the outstanding screen, the method picker opens by itself once and the flag is
     * reset; it is also passed to the picker as isUnbanned.
     */
    private var shouldRunPaymentAction = false
    /**
     * Only "TRANSACTION_HISTORY" selects the history mode; any other value, including the empty
     * default, selects the outstanding screen.
     */
    private var paymentDetailFrom = ""

    @Inject
    lateinit var retryPaymentDialog: TripEndedDialog
    /**
     * Main-looper handler, so the delayed submit runs on the UI thread; the runnable is a field so
     * one instance is posted from the confirm dialog.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val submitPaymentRunnable = Runnable { submitPayment() }

    /**
     * States from the view model drive the screen: a failed transaction fills the outstanding
     * view, errors open a dialog, Loading is handled as a completed payment, and the other states
     * are ignored.
     */
    override fun handleEvent(e: PaymentState) {
        when (e) {
            is PaymentState.FailedTransactionSuccess -> {
                binding.ivRightArrow.visibility = View.VISIBLE
                bindFailedTransaction(e.data)
                if (viewModel.event.value != null) {
                    viewModel.fetchMethods()
                }
            }
            is PaymentState.Error -> {
                var title = e.error.title
                // Retry-payment errors replace the server title with a fixed one but keep the
                // server message.
                if (e.isRetryPaymentError) title = getString(R.string.retry_payment_title)

                buildDialog(
                    title,
                    e.error.message,
                    positiveButton = getString(R.string.generic_ok) to {
                        // Both checks run on OK, so a retry error whose message contains the
                        // delink indicator both pops the screen and refetches methods with true.
                        if (e.isRetryPaymentError) {
                            navigator.popCurrent()
                        }
                        if (e.error.message.contains(getString(R.string.delink_error_indicator))) {
                            viewModel.fetchMethods(true)
                        }
                    }
                ).show(childFragmentManager, "ErrorDialog")
                // Closes the progress dialog opened in onConfirmPaymentClicked, so it does not sit
                // over the error dialog.
                retryPaymentDialog.dismiss()
            }
            is PaymentState.Loading -> {
                // Switches to the paid state: payment controls are hidden, the method row is
                // disabled, the progress dialog is filled to 1f before it is dismissed, and the
                // success title is shown.
                viewModel.updateProfileStatus("Active")
                binding.btnConfirmPayment.visibility = View.GONE
                binding.llWarningDetailUnban.visibility = View.GONE
                binding.llPaymentMethod.isEnabled = false
                binding.ivRightArrow.visibility = View.GONE
                retryPaymentDialog.setProgress(1f)
                retryPaymentDialog.dismiss()
                binding.tvRetryDate.visibility = View.VISIBLE
                binding.tvTitleRetryPayment.visibility = View.VISIBLE
                binding.tvTitleRetryPayment.text = getString(R.string.payment_success)
                viewModel.logEvent(TrackingEvent.MP_SCREEN_OUTSTANDING_PAYMENT_SUCCESS)
            }

            is PaymentState.PaymentMethodsSuccess -> {}
            PaymentState.Idle -> {}
        }
    }

    /**
     * A null text is copied and shown as an empty string; the clip label is the copied message
     * formatted with an empty value.
     */
    private fun copyToClipboard(text: String?) {
        trackTap()
        val content = text ?: ""
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.copied_to_clipboard, ""), content)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(
            requireContext(),
            getString(R.string.copied_to_clipboard, content),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Order matters: once the success title is visible, the success event wins even though tvType
     * still reads outstanding_fee. An empty or unknown type yields MP_NONE.
     */
    private fun trackingEventFor(text: String) = when {
        binding.tvTitleRetryPayment.visibility == View.VISIBLE ->
            TrackingEvent.MP_TAP_OUTSTANDING_SUCCESS_COPY

        text == getString(R.string.outstanding_fee) ->
            TrackingEvent.MP_TAP_OUTSTANDING_COPY

        text == getString(R.string.paid) ->
            TrackingEvent.MP_TAP_PAID_COPY

        text == getString(R.string.refunded) ->
            TrackingEvent.MP_TAP_REFUNDED_COPY

        else -> TrackingEvent.MP_NONE
    }

    /**
     * Opens the picker with the current method, or an empty string if none is selected, and the
     * current source and booking id. A null result from the picker is ignored, and methods are
     * refetched only when the picker asks for it.
     */
    private fun showPaymentMethodPicker() {
        val currentMethod = viewModel.selectedMethodFlow.value?.method ?: ""
        val fragment = MyPaymentCardFragment.create(
            PaymentMethodSource.SELECT_PAYMENT, currentMethod, isUnbanned = shouldRunPaymentAction,
            payload = TransactionDetailDeeplinkPayload(paymentDetailFrom, bookingId)
        )
        fragment.setPaymentChangedListener {
            if (it != null) {
                viewModel.setSelectedMethod(it)
                viewModel.updateMethodDisplay(it)
            }
        }
        fragment.setShouldGetPaymentMethodListener { shouldGet ->
            if (shouldGet) {
                viewModel.fetchMethods()
            }
        }
        navigator.pushFragment(fragment)
    }

    private fun submitPayment() {
        viewModel.submitPayment(bookingId)
    }

    private fun trackTap() {
        // The event is chosen from the type label set by the bind methods, and MP_NONE is never
        // logged.
        val event = trackingEventFor(binding.includedTransaction.tvType.text.toString())
        if (event != TrackingEvent.MP_NONE) {
            viewModel.logEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The history transaction is loaded only when the source is TRANSACTION_HISTORY, and it
        // also sets the method display.
        arguments?.getString("PAYMENT_DETAIL_FROM")?.let {
            paymentDetailFrom = it
            if (it == "TRANSACTION_HISTORY") {
                arguments?.getSerializable("PAYMENT_TRANSACTION")?.let {
                    val paymentTransaction = it as PaymentTransaction
                    viewModel.paymentTransaction = paymentTransaction
                    viewModel.updateMethodDisplay(paymentTransaction.paymentMethod)
                }
            }
        }
        // Bundle.getInt returns 0 when the key is absent, so this always assigns; the same holds
        // for getBoolean, which returns false.
        arguments?.getInt("BOOKING_ID")?.let {
            bookingId = it
        }
        arguments?.getBoolean("extra-action-payment-detail")?.let {
            shouldRunPaymentAction = it
        }
        // Read last, so a payload overrides the earlier values: with BOOKING_ID 5 and a payload
        // bookingId of 9, bookingId ends as 9.
        val payload = arguments?.getSerializable("TRANSACTION_PAYLOAD") as TransactionDetailDeeplinkPayload?
        deeplinkPayload = payload
        if (payload != null) {
            bookingId = payload.bookingId
            paymentDetailFrom = payload.paymentDetailFrom
        }
    }

    override fun onDestroyView() {
        // Dismisses the progress dialog before the view goes away, so it does not outlive the
        // screen.
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressHelper.observeLoading(this, viewModel.loadingState)

        binding.setViewModel(viewModel)
        // Needed so LiveData bound in the layout updates with this fragment's view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        // Both bind methods depend on onCreate having already set paymentDetailFrom, and the
        // history mode also needs viewModel.paymentTransaction.
        if (paymentDetailFrom == "TRANSACTION_HISTORY") {
            bindTransactionHistory()
        } else {
            bindOutstandingScreen()
        }
    }

    private fun bindTransactionHistory() {
        val transaction = viewModel.paymentTransaction
        binding.ivRightArrow.visibility = View.GONE
        // "Charge" and "Refund" log their screen event while choosing the label; any other type
        // leaves the label empty, so copy taps log nothing.
        binding.includedTransaction.tvType.text = when (transaction.transactionType) {
            "Charge" -> {
                viewModel.logEvent(TrackingEvent.MP_SCREEN_TRANSACTION_PAYMENT)
                getString(R.string.paid)
            }

            "Refund" -> {
                viewModel.logEvent(TrackingEvent.MP_SCREEN_TRANSACTION_REFUND)
                getString(R.string.refunded)
            }

            else -> ""
        }
        // Amount is converted to Float for the amount format string.
        binding.includedTransaction.tvAmount.text = getString(R.string.amount, transaction.amount.toFloat())
        binding.includedTransaction.tvDate.text = dateFormatter.convertZonedDate(
            transaction.rawTransactionDate,
            "d MMM yyyy"
        )
        binding.includedTransaction.tvTime.text = dateFormatter.convertZonedDate(
            transaction.rawTransactionDate,
            "hh:mm a"
        )
        binding.includedTransaction.tvTransactionNo.text = transaction.transactionNo.toString()
        // Formatted with ":" as a separator followed by the booking number.
        binding.tvBookingNo.text = getString(R.string.booking_number, ":", transaction.bookingNo)

        binding.btnViewBooking.setOnClickListener {
            onBookingClicked(it)
        }

        binding.btnCopyBookingNo.setOnClickListener {
            onCopyBookingClicked(transaction, it)
        }
        binding.llWarningDetailUnban.visibility = View.GONE
        binding.btnConfirmPayment.visibility = View.GONE
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBookingClicked(view: View) {
        navigator.popCurrent()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCopyBookingClicked(transaction: PaymentTransaction, view: View) {
        copyToClipboard(transaction.bookingNo)
    }

    /**
     * loadTransaction starts the load whose result returns as FailedTransactionSuccess; until then
     * the confirm button is visible but has no click listener.
     */
    private fun bindOutstandingScreen() {
        viewModel.loadTransaction()
        binding.llWarningDetailUnban.visibility = View.VISIBLE
        binding.btnConfirmPayment.visibility = View.VISIBLE
        binding.includedTransaction.tvType.text = getString(R.string.outstanding_fee)

        if (shouldRunPaymentAction) {
            showPaymentMethodPicker()
            // Reset after the first automatic open, so a recreated view does not open the picker
            // again.
            shouldRunPaymentAction = false
        }

        binding.llPaymentMethod.setOnClickListener {
            onPayNowClicked(it)
        }
        viewModel.logEvent(TrackingEvent.MP_SCREEN_OUTSTANDING_FEE)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPayNowClicked(view: View) {
        viewModel.logEvent(TrackingEvent.MP_TAP_OUTSTANDING_PAYMENT_METHOD)
        showPaymentMethodPicker()
    }

    private fun bindFailedTransaction(transaction: FailedPaymentTransaction) {
        // Booking and failedTransaction are nullable; on a null failedTransaction, toString()
        // turns the value into the text "null" before it is formatted or shown.
        binding.includedTransaction.tvAmount.text =
            getString(R.string.amount, transaction.booking?.outstandingAmount?.toFloat())
        binding.includedTransaction.tvDate.text = dateFormatter.convertZonedDate(
            transaction.failedTransaction?.transactionDate.toString(), "d MMM yyyy")
        binding.includedTransaction.tvTime.text = dateFormatter.convertZonedDate(
            transaction.failedTransaction?.transactionDate.toString(), "hh:mm a")
        binding.includedTransaction.tvTransactionNo.text =
            transaction.failedTransaction?.transactionId.toString()
        binding.tvBookingNo.text =
            getString(R.string.booking_number, ":", transaction.booking?.bookingNo)
        // Listeners are set on each successful load and capture that transaction for the confirm
        // dialog.
        binding.btnConfirmPayment.setOnClickListener {
            onConfirmPaymentClicked(transaction, it)
        }
        binding.btnViewBooking.setOnClickListener {
            // In this mode the view-booking button clears the whole back stack, while in history
            // mode it only pops this screen.
            onBackClicked(it)
        }
        binding.btnCopyBookingNo.setOnClickListener {
            onCopyFailedBookingClicked(transaction, it)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmPaymentClicked(transaction: FailedPaymentTransaction, view: View) {
        viewModel.logEvent(TrackingEvent.MP_TAP_OUTSTANDING_CONFIRM_PAYMENT)
        MessageDialog.Builder()
            .setTitle(getString(R.string.confirm_payment_question))
            .setMessage(getString(R.string.confirm_payment_message, transaction.booking?.bookingNo))
            .setPositiveButton(getString(R.string.action_confirm)) {
                viewModel.logEvent(TrackingEvent.MP_TAP_OUTSTANDING_MODAL_CONFIRM)
                // Submit the payment after a short delay
                handler.postDelayed(submitPaymentRunnable, 2500L)
                retryPaymentDialog.show(requireContext()) {}
            }
            .setNegativeButton(getString(R.string.action_cancel)) {}
            .setCancelable(false)
            .build()
            .show(childFragmentManager, "")
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View) {
        // Clears the whole back stack instead of popping only this screen.
        navigator.clearBackStack()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCopyFailedBookingClicked(transaction: FailedPaymentTransaction, view: View) {
        copyToClipboard(transaction.booking?.bookingNo)
    }

    companion object
}
