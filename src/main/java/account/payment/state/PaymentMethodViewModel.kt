/*
 * Drives a payment screen: it loads saved payment methods or a pending transaction from the
 * payment API, tracks the selected method and submits a payment with it. Request results land in
 * uiState as PaymentState values, while loadingState marks requests in flight. fetchMethods passes
 * the method flagged as default to updateMethodDisplay, which the screen may also call when the
 * user picks another; it fills iconState and summaryState. methodsFlow combines the selection with
 * uiState to say whether a usable method is chosen and no Loading state is showing.
 */
package account.payment.state

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.common2.cardResId
import app.event.Event
import app.icons.DrawableRes
import app.remote.api.PaymentApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentMode
import sg.bravetor.domain.models.account.payment.PaymentTransaction

@HiltViewModel
class PaymentMethodViewModel @Inject constructor(
    private val paymentRepository: PaymentApi,
    private val preferenceStorage: PreferenceStorage,
    private val errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger
) : BaseViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var paymentTransaction: PaymentTransaction

    override val uiState: MutableStateFlow<PaymentState> = MutableStateFlow(PaymentState.Idle)

    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val selectedMethod = MutableStateFlow<PaymentMethod?>(null)
    val selectedMethodFlow: StateFlow<PaymentMethod?> = selectedMethod

    /**
     * True only when the selected method has a non-blank method string and uiState is not Loading,
     * so a successful submitPayment turns it false. It starts as false and keeps collecting for 5
     * seconds after the last subscriber leaves.
     */
    val methodsFlow = combine(
        selectedMethodFlow,
        uiState
    ) { method, state -> !method?.method.isNullOrBlank() && state != PaymentState.Loading }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val iconState = MutableStateFlow(DrawableRes.DEFAULT)
    val summaryState = MutableStateFlow("")

    var event = Event(Any())
        private set

    /**
     * Pass logItemsViewed to log the loaded payment methods to analytics.
     */
    fun fetchMethods(logItemsViewed: Boolean = false) {
        viewModelScope.launch {
            loadingState.value = true
            // Each branch clears loadingState before publishing a state. On success the default
            // method is applied after the success state is emitted.
            paymentRepository.getPaymentMethods().fold(
                failure = {
                    loadingState.value = false
                    uiState.value = PaymentState.Error(errorHelper.toReport(it), false)
                },
                success = {
                    loadingState.value = false
                    if (logItemsViewed) analyticLogger.updatePaymentModeTraits(it)
                    uiState.value = PaymentState.PaymentMethodsSuccess(it)
                    chooseDefaultMethod(it)
                }
            )
        }
    }

    fun loadTransaction() {

        viewModelScope.launch {
            loadingState.value = true
            paymentRepository.fetchTransaction().fold(
                failure = {
                    loadingState.value = false
                    uiState.value = PaymentState.Error(errorHelper.toReport(it), false)
                },
                success = {
                    loadingState.value = false
                    uiState.value = PaymentState.FailedTransactionSuccess(it)
                }
            )
        }
    }

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun submitPayment(transactionId: Int) {
        viewModelScope.launch {
            // The flag is written before the request, so it is set whatever the outcome.
            // loadingState is never raised here, only reset. With no selection, id 0 and an empty
            // method string are sent.
            preferenceStorage.savePrefBoolean("payment_in_progress", true)
            paymentRepository.submitPayment(
                transactionId,
                selectedMethod.value?.id ?: 0,
                selectedMethod.value?.method ?: ""
            )
                .fold(
                    failure = {
                        loadingState.value = false
                        uiState.value = PaymentState.Error(errorHelper.toReport(it), false)
                    },
                    success = {
                        analyticLogger.markAccountActive()
                        loadingState.value = false
                        uiState.value = PaymentState.Loading
                    }
                )
        }
    }

    fun updateProfileStatus(profileStatus: String) {
        viewModelScope.launch {
            // Takes one snapshot of the stored profile; if it is null nothing is saved, otherwise
            // only the status field changes.
            preferenceStorage.observeUserProfile().first()?.let {
                val profileWithStatus = it.copy(status = profileStatus)
                preferenceStorage.saveUserProfile(profileWithStatus)
            }
        }
    }

    fun setSelectedMethod(paymentMethods: PaymentMethod) {
        this.selectedMethod.value = paymentMethods
    }

    private fun chooseDefaultMethod(list: List<PaymentMethod>) {
        // Only an explicit true counts; null or false isDefault is skipped. If none match, null is
        // passed on and the placeholder text is shown.
        val method = list.firstOrNull { it.isDefault == true }
        updateMethodDisplay(method)
    }

    fun updateMethodDisplay(method: PaymentMethod?) {
        // Set before the when block, so the check in the else branch sees this new value.
        selectedMethod.value = method
        val methodType = method?.method ?: ""

        when (methodType) {
            PaymentMode.CARD.value -> {
                val cardBrand = method?.details?.brand
                // Brand "B" with last four "1234" gives "B 1234"; a missing brand leaves a leading
                // space, as in " 1234".
                summaryState.value = (method?.details?.brand ?: "") + " " + (method?.details?.lastFour ?: "")
                iconState.value = cardResId(cardBrand ?: "")
            }
            PaymentMode.BELVIRIX.value -> {
                // Removes the mask characters X, x and *, so "XXXX5678" shows as "5678"; a null
                // number leaves the label ending in a space.
                summaryState.value = "BelviRix! ${method?.details?.maskedPhoneNo?.replace("X", "")
                    ?.replace("x", "")
                    ?.replace("*", "") ?: ""
                }"

                iconState.value = DrawableRes.BELVIRIX
            }
            else -> {
                // Same as testing the method argument for null: a non-null method of an unknown
                // mode keeps the previous icon and summary.
                if (selectedMethodFlow.value == null) {
                    summaryState.value = "Select a payment method"
                    iconState.value = DrawableRes.DEFAULT
                }
            }
        }
    }
}
