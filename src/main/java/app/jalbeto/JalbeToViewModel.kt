/*
 * Drives a promo-code wallet list with active and past tabs. `fetchPromoCodes` first sets a
 * loading or idle state and then asks the repository for codes. A failure becomes an error event.
 * A success maps each code into display state, emits the raw list, and updates the has-codes flag
 * and the placeholder message. `selectPromoCode` searches the last mapped list, so it finds
 * nothing until a fetch has succeeded. Subclasses supply the backing has-codes flow and the
 * redeem-date and status texts for each code.
 */
package app.jalbeto

import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.common.StringProvider
import app.remote.api.PromoApi
import app.ui2.BaseViewModel
import hilt.fragment.PromoEvent
import hilt.fragment.StringIds
import hilt.fragment.TabType
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import sg.bravetor.domain.models.promoCodeWallet.PromoCode
import sg.bravetor.domain.models.promoCodeWallet.PromoUiState

abstract class JalbeToViewModel(
    private val stringProvider: StringProvider,
    private val promoCodeWalletRepository: PromoApi,
    private val errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger,
    private val preferenceStorage: PreferenceStorage
) : BaseViewModel() {

    companion object

    // UI state (Initial, Loading, Idle, Error, Loaded, Selected, NotFound)
    private val _uiState       = MutableStateFlow<PromoEvent>(PromoEvent.Initial)
    /**
     * `uiState` and `promoEvent` both read the same underlying flow, so every event appears on
     * both.
     */
    override val uiState = _uiState
    val promoEvent: StateFlow<PromoEvent> = _uiState

    // Derived presentation state
    private val _promoCodes    = MutableStateFlow<List<PromoUiState>>(emptyList())
    val promoCodes: StateFlow<List<PromoUiState>> = _promoCodes

    protected val _placeholderMessage = MutableStateFlow("")
    val placeholderMessage:StateFlow<String> = _placeholderMessage

    /**
     * Each subclass must provide this flow; `hasCodes` reads it on every access.
     */
    protected abstract val _hasCodes:  MutableStateFlow<Boolean>
    val hasCodes: StateFlow<Boolean> get() = _hasCodes

    abstract fun getPromoType(promo: PromoCode): Pair<String, String>
    abstract fun getPromoDescription(promo: PromoCode): String

    /**
     * A non-empty list always gives an empty string, which clears any earlier placeholder.
     */
    private fun getEmptyMessage(status: TabType, promoCodes: List<PromoCode>): String {
        return when {
            promoCodes.isEmpty() && status == TabType.ACTIVE -> stringProvider.get(StringIds.emptyActiveMessage)
            promoCodes.isEmpty() && status == TabType.PAST -> stringProvider.get(StringIds.emptyPastMessage)
            else -> ""
        }
    }

    /**
     * Returns a string id, not resolved text; unknown or empty types fall back to the generic id.
     */
    private fun getDiscountTypeRes(discountApplicableType: String) = when (discountApplicableType) {
        "FinalChargeAmount" -> StringIds.discountFinalCharge
        "MileageChargeAmount" -> StringIds.discountMileage
        else -> StringIds.discountGeneric
    }

    private fun getRemainingCountText(remainingCount: Int): String {
        // A count of -1 or above 1000 shows as unlimited; 1000 itself still shows as a number, and
        // a null count arrives here as 0.
        return if (remainingCount == -1 || remainingCount > 1000)
            stringProvider.get(StringIds.remainingUnlimited)
        else
            stringProvider.format(StringIds.remainingCountFormat, remainingCount)
    }

    private fun getDiscountText(discountValue: Int?, discountType: String?): String {
        val value = discountValue ?: 0
        // The check is a case-insensitive substring test, so "Percentage" takes the percent
        // format; a null type takes the amount format, and a null value shows as 0.
        return if (discountType?.lowercase(Locale.US)?.contains("percent") == true)
            stringProvider.format(StringIds.discountPercentFormat, value.toString())
        else
            stringProvider.format(StringIds.discountAmountFormat, value.toString())
    }
    private fun buildPromoUiState(promo: PromoCode): PromoUiState {
        return PromoUiState(
            code = promo.code.orEmpty(),
            id = promo.id,
            discountApplicableType = getDiscountTypeRes(promo.discountApplicableType.orEmpty()),
            discountValue = getDiscountText(promo.discountValue, promo.discountType),
            promoType = promo.discountType.orEmpty(),
            promoAmt = (promo.discountValue ?: 0).toString(),
            redeemDate = getPromoType(promo),
            status = getPromoDescription(promo),
            title = promo.title.orEmpty(),
            remainingUse = getRemainingCountText(promo.remainingPromoCodeCount ?: 0),
            paddingFactor = if (promo.remainingPromoCodeCount != 1) 1 else 0
        )
    }
    suspend fun fetchPromoCodes(status: TabType, showLoading: Boolean = false) {
        val isActive = (status == TabType.ACTIVE)
        _uiState.value = if(showLoading) PromoEvent.Loading
        else PromoEvent.Idle
        // The repository gets true for the past tab and false for the active tab.
        promoCodeWalletRepository.getJalbeTo(!isActive).foldSuspend(
            fnL = {
                _uiState.value = PromoEvent.Error(errorHelper.toMessage(it))
            },
            fnR = { codeList ->
                if (isActive) logScreenEvent(TrackingEvent.MP_SCREEN_PROMO_ACTIVE)
                _promoCodes.value = codeList.map { promo -> buildPromoUiState(promo) }
               _uiState.value = PromoEvent.PromoCodeWalletList(codeList)
                _hasCodes.value = codeList.isNotEmpty()
                _placeholderMessage.update { getEmptyMessage(status, codeList) }
            }
        )
    }

    fun selectPromoCode(promoCode:String) {
        // An empty code is ignored and leaves the state unchanged; otherwise the first exact match
        // wins, and no match emits NotFound carrying the requested code.
        if (promoCode.isNotEmpty()) {
            val promoSelected = promoCodes.value.firstOrNull { it.code == promoCode }
            _uiState.value = promoSelected?.let {
                PromoEvent.GoToPromoCodeDetail(data = it)
            }?: PromoEvent.NotFoundPromoCodeWallet(message = promoCode)
        }
    }
    fun logScreenEvent(eventName: TrackingEvent, properties: Map<String, Any> = mapOf()) {
        analyticLogger.logUserProperties(eventName, properties)
    }


}
