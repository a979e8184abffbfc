/*
 * Shows the user's payment methods, a card and a Belvirix wallet, either as a list that opens add,
 * edit and link flows or as a selector that reports the chosen method to its host. The factory
 * packs the caller's options into arguments, onCreate copies them into fields, and onViewCreated
 * starts a load and wires the buttons for the screen mode. The view model answers with
 * PaymentMethodsState events, which handleEvent turns into sheets, dialogs, an external app launch
 * or a stored method list. The two Belvirix flags are one-shot follow-ups that run after a
 * successful load and are then cleared. Hosts set their callbacks with the two setters before the
 * user acts, or those actions report nothing.
 */
package dialog

import app.analytics2.TrackingEvent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.logging.Logger2
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.common2.cardIcon
import app.common2.LoadingDialog
import app.dialog5.ConfirmationDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger
import app.belvirix.BelvirixDialogFragment
import app.payment.AddEditPaymentFragment
import sg.bravetor.data.model.TransactionDetailDeeplinkPayload
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentMode
import sg.bravetor.domain.models.booking.CarDetailDeeplinkPayload
import app.report.databinding.FragmentMyPaymentMethodBinding
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * With an explicit base class, Hilt generates Hilt_MyPaymentCardFragment extending BaseFragment,
 * and that supertype chain supplies the hooks overridden here and helpers such as navigationHost
 * and buildDialog.
 */
@AndroidEntryPoint(BaseFragment::class)
class MyPaymentCardFragment() : Hilt_MyPaymentCardFragment(R.layout.fragment_my_payment_method) {

    /**
     * Binds to the layout passed to the constructor and is read only from view callbacks and click
     * handlers, which run between onViewCreated and onDestroyView.
     */
    private val binding: FragmentMyPaymentMethodBinding by viewBinding(FragmentMyPaymentMethodBinding::bind)

    /**
     * Scoped to this fragment, and createViewModel hands the same instance back to the supertype.
     */
    private val viewModel: PaymentViewModel by viewModels()
    /**
     * Follows viewModel.loadingState from setupContent and is dismissed in onDestroyView.
     */
    @Inject
    lateinit var progressHelper: LoadingDialog
    /**
     * Compared against PaymentMode.CARD.value and PaymentMode.BELVIRIX.value; a blank value means
     * the caller made no choice, which lets preselectDefaultPaymentMethod pick the default.
     */
    private var selectedPaymentType: String = ""
    /**
     * One-shot: it is cleared by showBelvirixSuccessDialog, and while it is set,
     * updatePaymentMethods keeps storing loaded lists.
     */
    private var shouldShowBelvirixSuccess: Boolean = false
    /**
     * buildDeeplinkUrl uses at most one payload, and the car payload wins when both are set.
     */
    private var carDeeplinkPayload: CarDetailDeeplinkPayload? = null
    private var transactionDeeplinkPayload: TransactionDetailDeeplinkPayload? = null
    /**
     * Called with viewModel.selectedMethod after a radio or footer selection; if it is null, the
     * choice is recorded only in the view model.
     */
    private var paymentChangedListener: ((PaymentMethod?) -> Unit)? = null
    /**
     * Kept so the error branches can close the wallet dialog before showing their own.
     */
    private var paymentDialog: BelvirixDialogFragment? = null
    /**
     * Receives true only when a load returns exactly one method.
     */
    private var shouldGetPaymentMethodListener: ((Boolean) -> Unit)? = null
    /**
     * One-shot: after a successful load it triggers proceedToBelvirix, and showPaymentSheet clears
     * it.
     */
    private var shouldGoToBelvirixDetail: Boolean = false

    companion object Factory {

        /**
         * All options go into the arguments Bundle so they survive recreation; an empty
         * selectedPaymentType means no explicit choice, and a null payload is stored as null.
         */
        fun newInstance(
                source: PaymentMethodSource,
                selectedPaymentType: String = "",
                carDeeplinkPayload: CarDetailDeeplinkPayload? = null,
                transactionDeeplinkPayload: TransactionDetailDeeplinkPayload? = null,
                showBelvirixSuccess: Boolean = false,
                goToBelvirixDetail: Boolean = false
                  ): MyPaymentCardFragment {
            return MyPaymentCardFragment().apply {
                arguments = Bundle().apply {
                    putString("selectedPaymentType", selectedPaymentType)
                    putSerializable("payment-screen-title", source)
                    putSerializable("car-deeplink-payload", carDeeplinkPayload)
                    putSerializable("transaction-deeplink-payload", transactionDeeplinkPayload)
                    putBoolean("showBelvirixSuccess", showBelvirixSuccess)
                    putBoolean("shouldGoToBelvirixDetail", goToBelvirixDetail)
                    Logger.log("belvirix result - goToBelvirixDetail in newInstance is $goToBelvirixDetail")
                }
            }
        }

        /**
         * The forms the deep links, the outstanding fee and the booking screens open the screen in.
         * The selection mode comes from [source]; the flags the screen has no use for (isSelectable,
         * isDeeplink, isUnbanned, isInPromoPage) don't change it.
         */
        fun create(
                source: PaymentMethodSource,
                selectedPaymentType: String = "",
                isSelectable: Boolean = source == PaymentMethodSource.SELECT_PAYMENT,
                isDeeplink: Boolean = false,
                isUnbanned: Boolean = false,
                payload: TransactionDetailDeeplinkPayload? = null
                  ): MyPaymentCardFragment =
            newInstance(source, selectedPaymentType, transactionDeeplinkPayload = payload)

        /**
         * fallbackPaymentType becomes the selected type and the car payload is passed on;
         * isInPromoPage is not used, and the transaction payload stays null.
         */
        fun create(
                source: PaymentMethodSource,
                isInPromoPage: Boolean,
                payload: CarDetailDeeplinkPayload?,
                fallbackPaymentType: String
                  ): MyPaymentCardFragment =
            newInstance(source, fallbackPaymentType, carDeeplinkPayload = payload)
    }

    /**
     * When arguments exist, they must hold a PaymentMethodSource under the title key, as
     * newInstance always writes; without arguments every field keeps its default and
     * viewModel.screen is not set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            viewModel.screen = args.getSerializable("payment-screen-title") as PaymentMethodSource
            // A missing key gives the empty string, which counts as no choice.
            selectedPaymentType = args.getString("selectedPaymentType", "")
            carDeeplinkPayload = args.getSerializable("car-deeplink-payload") as CarDetailDeeplinkPayload?
            transactionDeeplinkPayload = args.getSerializable("transaction-deeplink-payload") as TransactionDetailDeeplinkPayload?
            shouldShowBelvirixSuccess = args.getBoolean("showBelvirixSuccess")
            shouldGoToBelvirixDetail = args.getBoolean("shouldGoToBelvirixDetail")
        }
    }

    /**
     * The loading dialog is closed before the view goes so it cannot outlive the screen.
     */
    override fun onDestroyView() {
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun createViewModel(): PaymentViewModel = viewModel

    /**
     * setupContent runs first so the binding gets its view model and the load starts before
     * bindListeners attaches the shared click handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseCrashlytics.getInstance().log("MyPaymentCardFragment")
        setupContent()
        bindListeners()
        DialogBindings.checkBinding(binding)
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_PAYMENT_CARD_DETAILS)
    }

    /**
     * Every event reaching this fragment is assumed to be a PaymentMethodsState; any other type
     * makes the cast throw ClassCastException.
     */
    override fun onEventReceived(data: Any?) {
        handleEvent(data as PaymentMethodsState)
    }

    /**
     * The loading observer is attached before loadPaymentMethods so the first load shows progress;
     * a screen other than list or select binds neither mode's cancel and footer handlers.
     */
    private fun setupContent() {
        progressHelper.observeLoading(this@MyPaymentCardFragment, viewModel.loadingState)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.loadPaymentMethods()
        when (viewModel.screen) {
            PaymentMethodSource.LIST_PAYMENT -> bindListPaymentMode()
            PaymentMethodSource.SELECT_PAYMENT -> bindSelectPaymentMode()
            else -> {}
        }
    }

    /**
     * In select mode the cancel button and footer act as rows that choose a method; the footer
     * selects Belvirix only when one is linked.
     */
    private fun bindSelectPaymentMode() {
        setArrowsVisible(false)
        setRadioButtonsVisible(true)
        binding.cancelButton.setOnClickListener {
            selectCardRadio()
            paymentChangedListener?.invoke(viewModel.selectedMethod)
        }
        binding.footerLayout.setOnClickListener {
            if (viewModel.hasBelvirixMethod) {
                selectBelvirixRadio()
                paymentChangedListener?.invoke(viewModel.selectedMethod)
            } else {
                // With no linked Belvirix method, the footer starts the same linking flow as
                // proceedToBelvirix instead of selecting a radio.
                val isBelviRixInstalled = getBelvirixLaunchIntent() != null
                val deeplinkUrl = buildDeeplinkUrl()
                viewModel.onPayClick(isBelviRixInstalled, deeplinkUrl)
            }
        }
        // This only checks a radio to match the caller's type and does not call chooseCard or
        // chooseBelvirix; any other value leaves both radios unchecked until a load can preselect.
        if (selectedPaymentType == PaymentMode.CARD.value) {
            binding.primaryRadio.isChecked = true
        } else if (selectedPaymentType == PaymentMode.BELVIRIX.value) {
            binding.secondaryRadio.isChecked = true
        }
    }

    /**
     * Both radios are set by hand so only one shows as checked, and then the view model records
     * the card choice.
     */
    private fun selectCardRadio() {
        binding.primaryRadio.isChecked = true
        binding.secondaryRadio.isChecked = false
        viewModel.chooseCard()
    }

    private fun selectBelvirixRadio() {
        binding.primaryRadio.isChecked = false
        binding.secondaryRadio.isChecked = true
        viewModel.chooseBelvirix()
    }

    /**
     * Builds the return link handed to onPayClick from the deeplink scheme and host resources plus
     * the payload's fields. Example: a car payload with vehicleId 7 and every other field null
     * gives "?vehicleId=7&startDate=null&endDate=null&promoCode=null&isCdw=null", because Kotlin
     * templates print null as "null".
     */
    private fun buildDeeplinkUrl(): String {
        val baseUrl = "${getString(R.string.deeplink_scheme)}://${getString(R.string.deeplink_host)}"
        val queryParams = when {
            carDeeplinkPayload != null -> {
                val vehicleId = carDeeplinkPayload?.vehicleId
                val finalStartDate = carDeeplinkPayload?.startDate
                val finalEndDate = carDeeplinkPayload?.endDate
                val promoCode = carDeeplinkPayload?.promoCode
                val isCdw = carDeeplinkPayload?.isCdw
                "?vehicleId=$vehicleId&startDate=$finalStartDate&endDate=$finalEndDate&promoCode=$promoCode&isCdw=$isCdw"
            }

            // Example: bookingId 42 with a null paymentDetailFrom gives
            // "?bookingId=42&navigateFrom=null".
            transactionDeeplinkPayload != null -> {
                val bookingId = transactionDeeplinkPayload?.bookingId
                val finalNavigateFrom = transactionDeeplinkPayload?.paymentDetailFrom
                "?bookingId=$bookingId&navigateFrom=$finalNavigateFrom"
            }

            else -> ""
        }
        return "$baseUrl$queryParams"
    }

    /**
     * Called from the footer in both modes and after a successful load when
     * shouldGoToBelvirixDetail is set; the view model gets whether the wallet app can be launched
     * along with the return link.
     */
    fun proceedToBelvirix() {
        val isBelviRixInstalled = getBelvirixLaunchIntent() != null
        val deeplinkUrl = buildDeeplinkUrl()

        viewModel.onPayClick(isBelviRixInstalled, deeplinkUrl)
    }

    /**
     * In list mode the rows show arrows, not radios, and act as navigation: the card row goes to
     * the view model's card action and the footer starts the Belvirix flow.
     */
    private fun bindListPaymentMode() {
        setArrowsVisible(true)
        setRadioButtonsVisible(false)
        binding.cancelButton.setOnClickListener { viewModel.onCardSelectedAction() }
        binding.footerLayout.setOnClickListener {
            proceedToBelvirix()
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * activity, so callers treat null as not installed.
     */
    fun getBelvirixLaunchIntent(): Intent? {
        val packageManager = requireContext().packageManager
        return packageManager.getLaunchIntentForPackage("com.dbs.dbspaylah")
    }

    /**
     * GONE removes the views from layout, so hidden arrows take no space.
     */
    private fun setArrowsVisible(isVisible: Boolean) {
        binding.iconView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.avatarView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setRadioButtonsVisible(isVisible: Boolean) {
        binding.primaryRadio.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.secondaryRadio.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The flag is cleared first so a later successful load does not show the dialog again.
     */
    private fun showBelvirixSuccessDialog() {
        shouldShowBelvirixSuccess = false
        val message = getString(R.string.belvirix_alert_checkout_title)
        val positiveText = getString(R.string.belvirix_alert_checkout_subtitle)
        val iconRes = R.drawable.ic_success
        val negativeText = getString(R.string.action_ecsetup_success)

        ConfirmationDialog(message, positiveText, negativeText, iconRes = iconRes)
            .show(childFragmentManager, "ExpressCheckoutSuccess")
    }

    /**
     * Opens the add or edit screen with the view model's current mode and method; Empty calls this
     * with isUpdate true and Initial with false, and isPaymentEmtpy is true when the view model
     * holds no items.
     */
    private fun showPaymentSheet(isUpdate: Boolean) {
        val screen = viewModel.paymentMode
        val bottomSheetFragment = AddEditPaymentFragment().apply {
            arguments = Bundle().apply {
                putBoolean("IS_UPDATE", isUpdate)
                putSerializable("PAYMENT_TYPE", screen)
                putSerializable("PAYMENT_METHOD", viewModel.selectedMethod)
                // This sends shouldGoToBelvirixDetail under the "showBelvirixSuccess" key, not
                // shouldShowBelvirixSuccess.
                putBoolean("showBelvirixSuccess", shouldGoToBelvirixDetail)
                putBoolean("isPaymentEmtpy", viewModel.itemCount == 0)
            }
        }

        navigationHost().pushFragment(bottomSheetFragment)

        // The action callback sets loading so the next successful load is stored by
        // updatePaymentMethods.
        viewModel.showLoading()
        bottomSheetFragment.apply {
            setDoAction {
                viewModel.loading = true
            }
        }
        // The flag is cleared after the push, so a later PaymentMethodsSuccess does not call
        // proceedToBelvirix again.
        if (shouldGoToBelvirixDetail) {
            shouldGoToBelvirixDetail = false
        }
    }

    /**
     * Tracking fires only when the error message exactly equals the wallet-not-found string.
     */
    private fun handleWalletError(errorEvent: PaymentMethodsState.ErrorWallet) {
        if (errorEvent.error.message == getString(R.string.wallet_not_found))
            viewModel.trackEvent(TrackingEvent.MP_MODAL_WALLET_NOT_FOUND)
    }

    private fun updatePaymentMethods(methods: List<PaymentMethod>) {
        // The list is stored only while a load is pending or a Belvirix follow-up flag is set.
        // Otherwise this event's methods are not saved.
        if (viewModel.loading || shouldShowBelvirixSuccess || shouldGoToBelvirixDetail) {
            viewModel.saveMethods(methods)
            // Clearing loading means only the first success after an action stores its list,
            // unless a Belvirix flag is still set.
            viewModel.loading = false
        }
    }

    /**
     * Uses the brand of the first card method, or an empty brand when details are null; with no
     * card method the icon stays as it was.
     */
    private fun setCardBrandIcon(methods: List<PaymentMethod>) {
        val cardMethodIndex = methods.indexOfFirst { it.method == PaymentMode.CARD.value }
        if (cardMethodIndex != -1) {
            binding.clearIcon.setImageDrawable(
                    cardIcon(requireContext(), methods[cardMethodIndex].details?.brand.orEmpty())
                                              )
        }
    }

    private fun preselectDefaultPaymentMethod(methods: List<PaymentMethod>) {
        // This applies only in select mode when the caller passed no type, so an explicit choice
        // is never overridden. isDefault null counts as false. It checks a radio without calling
        // chooseCard or chooseBelvirix.
        if (viewModel.screen != PaymentMethodSource.SELECT_PAYMENT || !selectedPaymentType.isBlank()) return
        // Only the first method marked default is considered, and a default with an unknown method
        // checks nothing.
        methods.firstOrNull { it.isDefault ?: false }?.also {
            when (it.method.orEmpty()) {
                PaymentMode.CARD.value -> binding.primaryRadio.isChecked = true

                PaymentMode.BELVIRIX.value -> binding.secondaryRadio.isChecked = true

                else -> {}
            }
        }
    }

    /**
     * These handlers apply in every mode; the radio handlers match the select-mode rows, so a tap
     * records the choice and notifies the host.
     */
    private fun bindListeners() {
        binding.submitButton.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("MyPaymentCardFragment.ADD_NEW_CARD")
            viewModel.onCardAdded()
        }
        binding.menuIcon.setOnClickListener { navigationHost().popFragment() }
        binding.primaryRadio.setOnClickListener {
            selectCardRadio()
            paymentChangedListener?.invoke(viewModel.selectedMethod)
        }
        binding.secondaryRadio.setOnClickListener {
            selectBelvirixRadio()
            paymentChangedListener?.invoke(viewModel.selectedMethod)
        }
        binding.refreshLayout.setOnRefreshListener {
            // Set explicitly so a refresh started from code also shows the spinner; it is cleared
            // by the success and error branches of handleEvent.
            binding.refreshLayout.isRefreshing = true
            viewModel.loadPaymentMethods()
        }
    }

    private fun dismissPaymentDialog() {
        // Safe when no dialog was ever shown, because a null dialog compares as not visible.
        if (paymentDialog?.isVisible == true) {
            paymentDialog?.dismiss()
        }
    }

    /**
     * Maps each state from the view model to one screen action; Dismissed and Cancelled both open
     * the wallet dialog, and they differ only in switchMode.
     */
    fun handleEvent(event: PaymentMethodsState) {
        when (event) {
            PaymentMethodsState.Dismissed -> {
                showBelvirixDialog(true)
            }

            PaymentMethodsState.Cancelled -> {
                showBelvirixDialog(false)
            }

            PaymentMethodsState.Initial -> {
                showPaymentSheet(false)
            }

            PaymentMethodsState.Done -> {
                // The launch runs in lifecycleScope, so if the fragment is destroyed during the
                // 1500 ms delay, the coroutine is cancelled and nothing opens; a missing handler
                // for the URI is logged, not thrown.
                lifecycleScope.launch {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val scheme = "dbspaylah://com.dbs.belvirix/?hookType=5"
                    intent.data = Uri.parse(scheme)
                    delay(1500)
                    try { startActivity(intent) } catch (e: ActivityNotFoundException) { Logger2.logThrowable(e) }
                }
            }

            PaymentMethodsState.Hidden -> {
                navigationHost().popFragment()
            }

            PaymentMethodsState.Empty -> {
                showPaymentSheet(true)
            }

            is PaymentMethodsState.ErrorWallet -> {
                // The wallet dialog is closed and the spinner stopped before the error dialog, so
                // the two dialogs never stack.
                dismissPaymentDialog()
                binding.refreshLayout.isRefreshing = false
                handleWalletError(event)
                buildDialog(
                        event.error.message,
                        getString(R.string.wallet_error_message),
                        null,
                        false,
                        getString(R.string.generic_ok) to {}
                           ).show(childFragmentManager, "ErrorDialog")
            }

            is PaymentMethodsState.Error -> {
                dismissPaymentDialog()
                binding.refreshLayout.isRefreshing = false
                buildDialog(
                    event.error.title,
                    event.error.message,
                    null,
                    false,
                    getString(R.string.generic_ok) to {}
                ).show(childFragmentManager, "ErrorDialog")
            }

            is PaymentMethodsState.PaymentMethodsSuccess -> {
                // Order matters: methods are saved before the icon and preselection read them, and
                // the Belvirix follow-ups run last so they see the fresh list.
                binding.refreshLayout.isRefreshing = false
                // The list's element type is not checked; a wrong element type fails only when a
                // method's fields are read.
                @Suppress("UNCHECKED_CAST")
                val methods = event.data as List<PaymentMethod>
                updatePaymentMethods(methods)
                setCardBrandIcon(methods)
                preselectDefaultPaymentMethod(methods)
                // Reports true only for exactly one method, for example a card with no wallet.
                shouldGetPaymentMethodListener?.invoke(methods.size == 1)
                if (shouldShowBelvirixSuccess) showBelvirixSuccessDialog()
                if (shouldGoToBelvirixDetail) proceedToBelvirix()
            }

            else -> { // Do nothing
            }
        }
    }

    /**
     * isEmpty comes from the view model's item count, and the dialog is kept in paymentDialog so
     * the error branches can close it.
     */
    fun showBelvirixDialog(switchMode: Boolean) {
        val isEmpty = viewModel.itemCount == 0
        paymentDialog = BelvirixDialogFragment.newInstance(switchMode, isEmpty)
        paymentDialog?.show(childFragmentManager, BelvirixDialogFragment::class.java.simpleName)
    }

    /**
     * Replaces any earlier listener, so only the last one set is notified.
     */
    fun setPaymentChangedListener(paymentChanged: (PaymentMethod?) -> Unit) {
        paymentChangedListener = paymentChanged
    }

    /**
     * Replaces any earlier listener; it is called only on a successful load.
     */
    fun setShouldGetPaymentMethodListener(shouldGetPaymentMethod: (Boolean) -> Unit) {
        this.shouldGetPaymentMethodListener = shouldGetPaymentMethod
    }
}
