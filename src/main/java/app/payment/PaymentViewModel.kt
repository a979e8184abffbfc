package app.payment

import app.analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import app.common.ErrorMapper
import app.common.PreferenceStorage
import dialog.StringRes
import dialog.Visibility
import app.analytics2.TrackingEvent
import app.common2.FormMessages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import app.remote.api.BookingApi
import app.remote.api.PaymentApi
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.payment.AddPaymentMethodPayload
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentMode
import sg.bravetor.domain.models.master.MasterData
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View Model class responsible for payment methods management.
 */
@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val inputLabelHelper: FormMessages,
    /* Repositories */
    private val paymentRepository: PaymentApi,
    private val bookingRepository: BookingApi,
    /* Utils */
    private val preferenceStorage: PreferenceStorage,
    private val errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger
) : BaseViewModel() {

    var selectedPaymentMethod: PaymentMethod? = null
        private set
    private var paymentDefault: Boolean = false
    override val uiState: MutableStateFlow<PaymentResult> = MutableStateFlow(PaymentResult.PendingResult)

    /**
     * WhileSubscribed(5000) keeps the upstream active for five seconds after the last subscriber
     * leaves, so a brief resubscribe does not restart it.
     */
    val isProcessing: StateFlow<Boolean> =
        LoadingFlow(uiState).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    private val masterData: StateFlow<MasterData?> =
        preferenceStorage.observeMasterData().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val cardHolderNameLabel = MutableStateFlow(inputLabelHelper.cardHolderNameHint)
    val cardNumberLabel = MutableStateFlow(inputLabelHelper.cardNumberHint)
    val cardExpiryLabel = MutableStateFlow(inputLabelHelper.cardExpiryHint)
    val cvvLabel = MutableStateFlow(inputLabelHelper.cvvHint)
    /**
     * This flag is driven only by setLoadingState. It is separate from isProcessing, which is
     * derived from state.
     */
    private val loading = MutableStateFlow(false)
    private val isLoadingStateFlow: StateFlow<Boolean> = loading
    private val belviRixSelected = MutableStateFlow(false)
    val belviRixFlow: StateFlow<Boolean> = belviRixSelected
    private val titleRes = MutableStateFlow(StringRes.DEFAULT_TITLE)
    val titleResFlow: StateFlow<Int> = titleRes

    /**
     * Cards are interactive only when not loading and BelviRix! is not selected. The value is false
     * until first collected.
     */
    val cardStateFlow: StateFlow<Boolean> =
        combine(isLoadingStateFlow, belviRixFlow) { loadingState, belviRixSelection ->
            !loadingState && !belviRixSelection
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val isMethodLoading: StateFlow<Boolean> = SubmitEnabledFlow(isLoadingStateFlow, this).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    /**
     * Interaction state of the cards, false while loading.
     */
    val deleteStateFlow: StateFlow<Boolean> = InvertedFlow(isLoadingStateFlow).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    private val setDefaultEnabled = MutableStateFlow(false)
    val setDefaultStateFlow: StateFlow<Boolean> = setDefaultEnabled
    private val getSetDefaultState = MutableStateFlow(false)
    val getSetDefaultStateFlow: StateFlow<Boolean> = getSetDefaultState
    private val isCardMode = MutableStateFlow(false)
    val isCardModeFlow: StateFlow<Boolean> = isCardMode
    private val cardValid = MutableStateFlow(false)
    val cardValidFlow: StateFlow<Boolean> = cardValid
    /**
     * VISIBLE when the card is valid, otherwise GONE. It starts as GONE before the first emission.
     */
    val cardVisibility: StateFlow<Int> =
        BooleanToIntFlow(cardValidFlow).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Visibility.GONE)
    private val defaultSelected = MutableStateFlow(false)
    val defaultSelectedFlow: StateFlow<Boolean> = defaultSelected
    private val showAddCard = MutableStateFlow(false)
    val showAddCardFlow: StateFlow<Boolean> = showAddCard
    private val belviRixLinked = MutableStateFlow(false)
    val belviRixLinkedFlow: StateFlow<Boolean> = belviRixLinked
    private val paymentDisplay = MutableStateFlow("")
    val paymentDisplayState: StateFlow<String> = paymentDisplay

    /**
     * True whenever setLoadingState has not set loading.
     */
    val belviRixEnabled: StateFlow<Boolean> = InvertedCardFlow(isLoadingStateFlow).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    val checkoutPublicKey: String?
        get() = (masterData.value ?: runBlocking { preferenceStorage.observeMasterData().first() })?.checkoutPublicKey

    val isPaymentDefault: Boolean get() = paymentDefault

    /**
     * Display text of the selected payment method: card brand and last four digits,
     * or the BelviRix! phone number without its mask characters.
     */
    val paymentDisplayText: String get() {
        // With no selection, method is null, so this falls to the BelviRix! branch and yields
        // "BelviRix! " with no digits.
        return if (selectedPaymentMethod?.method == PaymentMode.CARD.value) {
            val cardIssuer = selectedPaymentMethod?.details?.brand ?: ""
            var lastFour = ""
            selectedPaymentMethod?.details?.lastFour?.apply { lastFour = this }
            "$cardIssuer $lastFour"
        } else {
            var lastFour = ""
            selectedPaymentMethod?.details?.maskedPhoneNo?.apply {
                // Only '*', 'X' and 'x' are removed. For example, "****1234" becomes "1234", and
                // other characters are kept.
                lastFour = replace("*", "").replace("X", "").replace("x", "")
            }
            "BelviRix! $lastFour"
        }
    }

    private fun handleError(e: DataException) {
        // Custom errors keep the exception for the wallet error path. All others are mapped to a
        // report first.
        if (e is DataException.Custom) uiState.value = PaymentResult.WalletErrorResult(e)
        else uiState.value = PaymentResult.ErrorResult(errorHelper.toReport(e))
    }

    /**
     * Update default state.
     *
     * @param defaultOn is selected method default.
     */
    private fun updateDefaultState(defaultOn: Boolean) {
        defaultSelected.value = defaultOn
        // Setting as default is offered only when the method is not already default. The checked
        // state mirrors defaultOn.
        setDefaultEnabled.value = !defaultOn
        getSetDefaultState.value = defaultOn
    }

    /**
     * Save Event.
     */
    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    /**
     * Update the UI state for the selected payment mode.
     *
     * @param paymentMode payment method type
     */
    fun selectPaymentMode(paymentMode: PaymentMode) {
        val belviRixIsSelected =
            paymentMode == PaymentMode.BELVIRIX

        belviRixSelected.value = belviRixIsSelected
        if (belviRixIsSelected) {
            // The title is not restored when switching away from BelviRix!.
            titleRes.value = StringRes.BELVIRIX_TITLE
        }
        // The add prompt shows only for BelviRix! with nothing selected yet.
        showAddCard.value = belviRixIsSelected && selectedPaymentMethod == null
        // Linked is true only when BelviRix! is the mode and the selected method is a BelviRix!
        // method.
        belviRixLinked.value = if (belviRixIsSelected) {
            selectedPaymentMethod?.method == PaymentMode.BELVIRIX.value
        } else {
            false
        }
        // Set independently of belviRixSelected, so a mode that is neither leaves both false.
        isCardMode.value = paymentMode == PaymentMode.CARD
    }

    /**
     * Set [paymentDefault] flag.
     */
    fun setDefaultPayment(defaultFlag: Boolean) {
        paymentDefault = defaultFlag
    }

    /**
     * Set loading flags based on [isLoading].
     *
     * @param isLoading
     */
    fun setLoadingState(isLoading: Boolean) {
        loading.value = isLoading
        if (isLoading) {
            // The title is not restored when loading ends.
            titleRes.value = StringRes.LOADING_TITLE
        }
    }

    /**
     * Set the selected payment method as default.
     *
     * @param setAsDefault whether the method should be set as default.
     */
    fun setDefaultPaymentMethod(setAsDefault: Boolean) {
        uiState.value = PaymentResult.DeclinedResult
        viewModelScope.launch {
            // Id and method are read when the coroutine runs, so a selection change made before it
            // starts is used.
            val id = selectedPaymentMethod?.id
            val paymentMethodType =
                selectedPaymentMethod?.method
            // Without the flag or a complete selection, nothing is sent. State returns to
            // PendingResult and the default flags are cleared.
            if (setAsDefault && id != null && paymentMethodType != null) {
                paymentRepository.setDefaultPaymentMethod(paymentMethodType, id).fold({
                    handleError(it)
                }, {
                    uiState.value = PaymentResult.IdleResult
                    updateDefaultState(true)
                    setDefaultEnabled.value = false
                    getSetDefaultState.value = true
                })
            } else {
                uiState.value = PaymentResult.PendingResult
                updateDefaultState(false)
            }
        }
    }

    /**
     * Select a saved payment method.
     *
     * @param paymentMethod
     * @param alreadyRegisteredForPayNow whether changing the default method is allowed.
     */
    fun selectPaymentMethod(paymentMethod: PaymentMethod?, alreadyRegisteredForPayNow: Boolean) {
        selectedPaymentMethod = paymentMethod
        updateDefaultState(paymentMethod?.isDefault ?: false)
        // A null method counts as default here, so the toggle stays disabled. For example,
        // isDefault = false and flag = true gives enabled true and checked false.
        setDefaultEnabled.value =
            !(paymentMethod?.isDefault ?: true) && alreadyRegisteredForPayNow
        getSetDefaultState.value =
            (paymentMethod?.isDefault ?: false) && alreadyRegisteredForPayNow
        // Must run after selectedPaymentMethod is assigned, because paymentDisplayText reads it.
        paymentDisplay.value = paymentDisplayText
    }

    /**
     * Checks if card validation was successful.
     *
     * @param cardFlag Card flag for valid card
     */
    fun setCardValid(cardFlag: Boolean) {
        cardValid.value = cardFlag
    }

    /**
     * Update card account information.
     *
     * @param cardId Represents Card ID information
     * @param expiryMonth Expiry month for the card
     * @param expiryYear Expiry year for the card
     * @param name Cardholder name
     */
    fun updateCard(
        cardId: Int,
        expiryMonth: Int,
        expiryYear: Int,
        name: String
    ) {
        uiState.value = PaymentResult.DeclinedResult
        viewModelScope.launch {
            paymentRepository.updateCard(
                cardId,
                expiryMonth,
                expiryYear,
                name
            )
                .fold({ handleError(it) }, {
                    uiState.value = PaymentResult.CompletedResult
                })
        }
    }

    /**
     * Starting payment for the selected payment method.
     *
     * @param isBelvirixInstalled whether the request is sent.
     * @param returnUrl return url
     */
    fun startPayment(isBelvirixInstalled: Boolean, returnUrl: String) {
        if (isBelvirixInstalled) {
            viewModelScope.launch {
                // SuccessResult is not DeclinedResult, so isProcessing stays false while the
                // BelviRix! link request runs.
                uiState.value = PaymentResult.SuccessResult
                paymentRepository.linkBelviRix(returnUrl)
                    .fold({ handleError(it) }, {
                        uiState.value = PaymentResult.TimeoutResult
                    })
            }
        } else {
            // StateFlow conflates values, so collectors may only ever see UnknownResult and never
            // observe DeclinedResult here.
            uiState.value = PaymentResult.DeclinedResult
            uiState.value = PaymentResult.UnknownResult
        }
    }

    /**
     * Process adding payment details.
     *
     * @param cardToken token of the card
     */
    fun addCard(cardToken: String) {
        val addPaymentMethodPayload = AddPaymentMethodPayload(cardToken)
        uiState.value = PaymentResult.DeclinedResult
        viewModelScope.launch {
            paymentRepository.addPaymentMethod(addPaymentMethodPayload)
                .fold({ handleError(it) }, {
                    // redirectUrl is null when the response carries no body.
                    uiState.value = PaymentResult.CardAddedSuccess(it?.redirectUrl)
                })
        }
    }

    private fun checkOngoingBookingStatus() {
        viewModelScope.launch {
            bookingRepository.checkOngoingBooking()
                .fold({ handleError(it) }, {
                    // The ongoing-booking response is passed through unchanged for the screen to
                    // decide.
                    uiState.value = PaymentResult.BookingStatusResult(it)
                })
        }
    }

    /**
     * Delete the selected payment method.
     */
    fun deletePaymentMethod() {
        // Captured before launching, so the delete targets the method selected at call time.
        val id = selectedPaymentMethod?.id
        val method = selectedPaymentMethod?.method
        uiState.value = PaymentResult.DeclinedResult
        viewModelScope.launch {
            // Check if the id and method are null
            if (id != null && method != null) {
                paymentRepository.deletePaymentMethod(method, id)
                    .fold({
                        handleError(it)
                    }, {
                        uiState.value = PaymentResult.LoadingResult
                    })
            } else {
                // return error
                handleError(DataException.Api("Can not delete card.", "Error"))
            }
        }
    }

    /**
     * Request removal of the selected payment method: a card asks to confirm the removal, BelviRix!
     * checks the ongoing booking before unlinking.
     */
    fun requestRemoval() {
        val cardSelected = selectedPaymentMethod?.method == PaymentMode.CARD.value
        val belvirixSelected = selectedPaymentMethod?.method == PaymentMode.BELVIRIX.value
        // A method that is neither card nor BelviRix!, or no selection at all, leaves state
        // unchanged.
        when {
            cardSelected -> {
                uiState.value = PaymentResult.CancelledResult
            }
            belvirixSelected -> {
                checkOngoingBookingStatus()
            }
        }
    }

    private class InvertedFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { collector.emit(!it) }
        }
    }

    private class LoadingFlow(private val source: Flow<PaymentResult>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Only DeclinedResult counts as processing. Every request sets it before launching, so
            // isProcessing stays true until the request's result replaces it.
            source.collect { collector.emit(it == PaymentResult.DeclinedResult) }
        }
    }

    private class SubmitEnabledFlow(
        private val source: Flow<Boolean>,
        private val vm: PaymentViewModel
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { loadingState ->
                collector.emit(loadingState && vm.selectedPaymentMethod != null)
            }
        }
    }

    private class BooleanToIntFlow(private val source: Flow<Boolean>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect {
                val visibilityValue = if (it) Visibility.VISIBLE else Visibility.GONE
                collector.emit(visibilityValue)
            }
        }
    }

    private class InvertedCardFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { collector.emit(!it) }
        }
    }
}
