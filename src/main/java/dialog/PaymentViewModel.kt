/*
 * Holds the state of a payment-method dialog. loadPaymentMethods fetches the list from PaymentApi,
 * caches its card and BelviRix! entries, then has refreshState derive labels, visibility and
 * selection flags into separate StateFlows. The `screen` value (LIST_PAYMENT or SELECT_PAYMENT) is
 * read at each call and drives the title, the visibility flags and the onPayClick branch, so it
 * should be set before loading. User actions set paymentMode and selectedMethod from the cached
 * entries and push a PaymentMethodsState to uiState. API failures become Error or ErrorWallet
 * states through postError.
 */
package dialog

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.remote.api.PaymentApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentMode

@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val paymentRepository: PaymentApi,
    private val errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger
) : BaseViewModel() {
    /**
     * Written only by selectCard and selectBelvirix, so it stays null until one of the choose,
     * card or pay actions runs.
     */
    var paymentMode: PaymentMode? = null
        private set

    var selectedMethod: PaymentMethod? = null
        private set

    /**
     * Cached copy of the first BelviRix! entry from the latest response that had one;
     * selectBelvirix copies it into selectedMethod.
     */
    private var belvirixMethod: PaymentMethod? = null

    /**
     * Cached copy of the first card entry, kept the same way as belvirixMethod and read by
     * selectCard.
     */
    private var cardMethod: PaymentMethod? = null

    /**
     * Size of the last successful response, BelviRix! and card entries included; a failed load
     * leaves the earlier count.
     */
    var itemCount: Int = 0
        private set

    var loading: Boolean = false

    /**
     * Set from each successful response, so it is false again after a load that has no BelviRix!
     * entry.
     */
    var hasBelvirixMethod = false
        private set

    /**
     * Changing this after a load does not update the derived flows or the title until
     * loadPaymentMethods runs again.
     */
    var screen = PaymentMethodSource.LIST_PAYMENT

    /**
     * uiState exposes this same MutableStateFlow, so code holding the view model can also write
     * its value.
     */
    private val _state = MutableStateFlow<PaymentMethodsState>(PaymentMethodsState.Refreshing)
    override val uiState: MutableStateFlow<PaymentMethodsState> = _state

    /**
     * Only forwards the list to analytics traits; the cached methods and flows are not touched.
     */
    fun saveMethods(paymentMethods: List<PaymentMethod>) {
        analyticLogger.updatePaymentModeTraits(paymentMethods)
    }

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    /**
     * On LIST_PAYMENT both `initiate` and `returnUrl` are ignored, and BelviRix! is selected
     * instead.
     */
    fun onPayClick(initiate: Boolean, returnUrl: String) {
        if (screen == PaymentMethodSource.LIST_PAYMENT) {
            selectBelvirixAndShowSuccess()
        } else {
            if (initiate) {
                initiatePayment(returnUrl)
            } else {
                resetUiState()
            }
        }
    }

    /**
     * Refreshing is also the initial uiState value and the last state set after a successful load.
     */
    fun showLoading() {
        uiState.value = PaymentMethodsState.Refreshing
    }

    /**
     * selectedMethod stays null here if no loaded response has contained a card entry.
     */
    fun chooseCard() {
        selectCard()
        showProcessing()
    }

    fun chooseBelvirix() {
        selectBelvirix()
        showProcessing()
    }

    // true while the state is Loading, shared while subscribed
    val loadingState: StateFlow<Boolean> = uiState
        .map { it is PaymentMethodsState.Loading }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /**
     * Like chooseCard, this takes the card from the last loaded response and does not fetch again,
     * so a newly added card is only cached after the next loadPaymentMethods.
     */
    fun onCardAdded() {
        selectCard()
        uiState.value = PaymentMethodsState.Initial
        showLoading()
    }

    fun onCardSelectedAction() {
        selectCard()
        uiState.value = PaymentMethodsState.Empty
        showLoading()
    }

    /**
     * These flows all start false or empty and are only changed inside the loadPaymentMethods
     * coroutine, so they keep their defaults until the first successful load.
     */
    private val _selectPaymentVisible = MutableStateFlow(false)
    val selectPaymentVisible: StateFlow<Boolean> = _selectPaymentVisible

    private val _cardActionVisible = MutableStateFlow(false)
    val cardActionVisible: StateFlow<Boolean> = _cardActionVisible

    private val _listVisible = MutableStateFlow(false)
    val listVisible: StateFlow<Boolean> = _listVisible

    private val _belvirixHidden = MutableStateFlow(false)
    val belvirixHidden: StateFlow<Boolean> = _belvirixHidden

    private val _cardHidden = MutableStateFlow(false)
    val cardHidden: StateFlow<Boolean> = _cardHidden

    private val _cardVisible = MutableStateFlow(false)
    val cardVisible: StateFlow<Boolean> = _cardVisible

    private val _belvirixSelected = MutableStateFlow(false)
    val belvirixSelected: StateFlow<Boolean> = _belvirixSelected

    private val _cardSelected = MutableStateFlow(false)
    val cardSelected: StateFlow<Boolean> = _cardSelected

    private val _cardLabel = MutableStateFlow("")
    val cardLabel: StateFlow<String> = _cardLabel

    /**
     * Holds the plain name unless the screen is SELECT_PAYMENT and the list has a BelviRix! entry.
     */
    private val _belvirixLabel = MutableStateFlow("BelviRix!")
    val belvirixLabel: StateFlow<String> = _belvirixLabel

    private val _loadingEnabled = MutableStateFlow(false)
    val loadingEnabled: StateFlow<Boolean> = _loadingEnabled

    private val _titleRes = MutableStateFlow(PaymentTitleRes.LIST_TITLE)
    val titleRes: StateFlow<Int> = _titleRes

    /**
     * The title is set synchronously, before the coroutine starts. The card flags are set before
     * the request, so the card row stays hidden while it is in flight.
     */
    fun loadPaymentMethods() {
        updateTitle()
        viewModelScope.launch {
            _cardHidden.value = true
            _cardVisible.value = false
            _loadingEnabled.value = true
            // On failure, the cached methods, itemCount and derived flows keep the values from the
            // previous load. On success, the methods are cached before PaymentMethodsSuccess is
            // emitted, so a selection made from that state finds them.
            paymentRepository.getPaymentMethods()
                .fold(
                    ifLeft = { error ->
                        uiState.value = PaymentMethodsState.Loading

                        postError(error)
                    },
                    ifRight = { response ->
                        itemCount = response.size
                        updateSelectedMethods(response)
                        uiState.value = PaymentMethodsState.PaymentMethodsSuccess(response)
                        refreshState(response)
                        showLoading()
                    }
                )
        }
    }

    /**
     * Dismissed is emitted before the request starts. The result then ends in Done, or in an error
     * state through postError.
     */
    private fun initiatePayment(returnUrl: String) {
        viewModelScope.launch {
            uiState.value = PaymentMethodsState.Dismissed

            paymentRepository.linkBelviRix(returnUrl).fold(
                ifLeft = {
                    postError(it)
                },
                ifRight = { uiState.value = PaymentMethodsState.Done }
            )
        }
    }

    /**
     * True when any entry's method string equals PaymentMode.CARD.value.
     */
    private fun hasCardMethod(paymentMethods: List<PaymentMethod>): Boolean {
        return paymentMethods.isNotEmpty() && indexOfCardMethod(paymentMethods) != -1
    }

    private fun isBelvirixSelected(paymentMethods: List<PaymentMethod>): Boolean {
        return screen == PaymentMethodSource.SELECT_PAYMENT && indexOfCardMethod(paymentMethods) != -1 &&
            paymentMethods[indexOfCardMethod(paymentMethods)].isDefault == true
    }

    private fun hasBelvirixMethod(paymentMethods: List<PaymentMethod>): Boolean {
        return paymentMethods.isNotEmpty() &&
            indexOfBelvirixMethod(paymentMethods) != -1
    }

    private fun isCardSelected(paymentMethods: List<PaymentMethod>): Boolean {
        return screen == PaymentMethodSource.SELECT_PAYMENT && indexOfBelvirixMethod(
            paymentMethods
        ) != -1 &&
            paymentMethods[indexOfBelvirixMethod(paymentMethods)].isDefault == true
    }

    /**
     * Reached from onPayClick on SELECT_PAYMENT when initiate is false; the final value left in
     * uiState is Cancelled.
     */
    private fun resetUiState() {
        uiState.value = PaymentMethodsState.Loading
        uiState.value = PaymentMethodsState.Cancelled
    }

    /**
     * Called by chooseCard and chooseBelvirix only after the selection fields are already updated.
     */
    private fun showProcessing() {
        uiState.value = PaymentMethodsState.Hidden
    }

    private fun selectCard() {
        paymentMode = PaymentMode.CARD
        selectedMethod = cardMethod
    }

    /**
     * selectedMethod is null until a response containing BelviRix! has been processed.
     */
    private fun selectBelvirix() {
        paymentMode = PaymentMode.BELVIRIX
        selectedMethod = belvirixMethod
    }

    /**
     * LIST_PAYMENT gives listVisible true and belvirixHidden true. SELECT_PAYMENT gives
     * listVisible false, with belvirixHidden true only when the list has no BelviRix! entry.
     */
    private fun updateListVisibility(paymentMethods: List<PaymentMethod>) {
        _listVisible.value = (screen == PaymentMethodSource.LIST_PAYMENT)
        _belvirixHidden.value = (
            screen == PaymentMethodSource.LIST_PAYMENT ||
                !hasBelvirixMethod(paymentMethods)
            )
    }

    /**
     * The cached methods are only overwritten when a match is found, so a later response without a
     * card or BelviRix! entry keeps the earlier one. hasBelvirixMethod, by contrast, is recomputed on
     * every response.
     */
    private fun updateSelectedMethods(paymentMethods: List<PaymentMethod>) {
        val belvirixIndex = indexOfBelvirixMethod(paymentMethods)
        val cardIndex = indexOfCardMethod(paymentMethods)

        hasBelvirixMethod = (belvirixIndex != -1)

        if (belvirixIndex != -1) {
            belvirixMethod = paymentMethods[belvirixIndex]
        }
        if (cardIndex != -1) {
            cardMethod = paymentMethods[cardIndex]
        }
    }

    /**
     * The label is brand, space, last four; for example "Visa" and "4242" give "Visa 4242". A
     * missing brand gives " 4242", and missing details give a single space, because the separator
     * is always kept.
     */
    private fun updateCardLabel(paymentMethods: List<PaymentMethod>) {
        if (hasCardMethod(paymentMethods)) {
            val cardIndex = indexOfCardMethod(paymentMethods)
            val paymentMethod = paymentMethods[cardIndex]

            _cardLabel.value = "${
                paymentMethod.details?.brand ?: ""
            } ${
                paymentMethod.details?.lastFour ?: ""
            }"
        } else {
            _cardLabel.value = ""
        }
    }

    /**
     * On LIST_PAYMENT the label is always reset to the plain name, even when a BelviRix! entry
     * exists.
     */
    private fun updateBelvirixLabel(paymentMethods: List<PaymentMethod>) {
        if (hasBelvirixMethod(paymentMethods) && screen == PaymentMethodSource.SELECT_PAYMENT) {
            val belvirixIndex = indexOfBelvirixMethod(paymentMethods)
            val paymentMethod = paymentMethods[belvirixIndex]

            // The mask characters are stripped and only the visible digits are kept. For example,
            // "XXXX1234" gives the label "BelviRix! 1234".
            val phone = paymentMethod.details?.maskedPhoneNo
                ?.replace("X", "")
                ?.replace("x", "")
                ?.replace("*", "") ?: ""

            _belvirixLabel.value = "BelviRix! $phone"
        } else {
            _belvirixLabel.value = "BelviRix!"
        }
    }

    private fun updateSelectionFlags(paymentMethods: List<PaymentMethod>) {
        _belvirixSelected.value = isBelvirixSelected(paymentMethods)
        _cardSelected.value = isCardSelected(paymentMethods)
    }

    /**
     * cardActionVisible requires both the SELECT_PAYMENT screen and a BelviRix! entry in this
     * response.
     */
    private fun updateSelectPaymentVisibility(paymentMethods: List<PaymentMethod>) {
        _selectPaymentVisible.value = (screen == PaymentMethodSource.SELECT_PAYMENT)
        _cardActionVisible.value =
            (screen == PaymentMethodSource.SELECT_PAYMENT && hasBelvirixMethod(paymentMethods))
    }

    /**
     * Runs at the start of every load, so the title follows the current screen value.
     */
    private fun updateTitle() {
        // The `when` covers every PaymentMethodSource value, so a new screen needs its own title
        // branch here.
        _titleRes.value = when (screen) {
            PaymentMethodSource.LIST_PAYMENT -> PaymentTitleRes.LIST_TITLE
            PaymentMethodSource.SELECT_PAYMENT -> PaymentTitleRes.SELECT_TITLE
        }
    }

    /**
     * After every success, cardHidden and cardVisible are set as exact opposites. The order here
     * does not matter, because each helper reads only the list and `screen`.
     */
    private fun refreshState(paymentMethods: List<PaymentMethod>) {
        _cardHidden.value = !hasCardMethod(paymentMethods)
        _cardVisible.value = hasCardMethod(paymentMethods)

        updateCardLabel(paymentMethods)
        updateBelvirixLabel(paymentMethods)

        updateListVisibility(paymentMethods)
        updateSelectPaymentVisibility(paymentMethods)

        updateSelectionFlags(paymentMethods)
    }

    /**
     * Emits Empty right after selecting. selectedMethod may still be null if no BelviRix! entry
     * has been loaded yet.
     */
    private fun selectBelvirixAndShowSuccess() {
        selectBelvirix()
        uiState.value = PaymentMethodsState.Empty
    }

    /**
     * DataException.Custom is passed unchanged to ErrorWallet; every other error is first
     * converted with errorHelper.toReport.
     */
    private fun postError(error: DataException) {
        uiState.value = if (error is DataException.Custom) {
            PaymentMethodsState.ErrorWallet(error)
        } else {
            PaymentMethodsState.Error(errorHelper.toReport(error))
        }
    }

    /**
     * Returns -1 when no entry's method equals PaymentMode.CARD.value. With duplicate card
     * entries, only the first is ever used.
     */
    private fun indexOfCardMethod(paymentMethods: List<PaymentMethod>): Int {
        return paymentMethods
            .indexOfFirst { paymentMethod -> paymentMethod.method == PaymentMode.CARD.value }
    }

    /**
     * Returns -1 when there is no BelviRix! entry; as with cards, only the first matching entry is
     * ever used.
     */
    private fun indexOfBelvirixMethod(paymentMethods: List<PaymentMethod>): Int {
        return paymentMethods
            .indexOfFirst { paymentMethod ->
                paymentMethod.method ==
                    PaymentMode.BELVIRIX.value
            }
    }
}
