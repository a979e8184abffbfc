/*
 * Drives the active promo list screen: it redeems a code the user typed, checks a code against a
 * vehicle booking window, and keeps the last date, duration and map location in preference
 * storage. Each action writes the inherited uiState, moving it through Loading to Success, Error
 * or GoToCarDetails, and applyCodeState turns that into a loading flag for the UI. A successful
 * redeem shows a success snackbar and then reloads the ACTIVE tab. getPromoType and
 * getPromoDescription supply the per-item text the base class asks for.
 */
package promo.active

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.DateUtils2
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.common.StringProvider
import app.designsystem.promo.PromoAttribute
import app.imagepager.R
import app.jalbeto.JalbeToViewModel
import app.remote.api.PromoApi
import com.google.android.gms.maps.model.LatLng
import hilt.fragment.PromoEvent
import hilt.fragment.TabType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.promoCodeWallet.PromoCheckPayload
import sg.bravetor.domain.models.promoCodeWallet.PromoCode
import app.promoattribute.PromoAttributeCreator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ActivePromoListViewModel @Inject constructor(
    private val promoCodeWalletRepository: PromoApi,
    private val preferenceStorage: PreferenceStorage,
    private val errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger,
    private val stringProvider: StringProvider,
    private val promoAttributeCreator: PromoAttributeCreator,
) : JalbeToViewModel(
    stringProvider,
    promoCodeWalletRepository,
    errorHelper,
    analyticLogger,
    preferenceStorage
) {

    /**
     * True only while uiState holds PromoEvent.Loading and false before the first value.
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so a short gap in collection does not restart it.
     */
    val applyCodeState = uiState
        .map { it is PromoEvent.Loading }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Started eagerly so currentLatLng can read .value synchronously even when nothing collects
     * it. The value stays null until storage emits.
     */
    private val latitudeState = preferenceStorage
        .observeUserLatitude()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val longitudeState = preferenceStorage
        .observeUserLongitude()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val lastDateState = preferenceStorage
        .observeLastDate()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Reads 1.0 until storage emits the saved duration.
     */
    val durationState = preferenceStorage.observeLastDuration()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 1.0)

    private val _snackbarState = MutableStateFlow(SnackBarAttribute.factory)
    val snackbarState: StateFlow<SnackBarAttribute> = _snackbarState

    /**
     * Starts true and is set false when a redeem fails. setLoading writes this same flag directly.
     */
    override val _hasCodes = MutableStateFlow(true)

    val promoAttribute: PromoAttribute
        @Composable get() = promoAttributeCreator.create()

    /**
     * Each missing coordinate falls back to 0.0 on its own. For example, a stored latitude of 1.3
     * with no longitude gives LatLng(1.3, 0.0).
     */
    val currentLatLng: LatLng get() {
        return LatLng(latitudeState.value ?: 0.0, longitudeState.value ?: 0.0)
    }

    fun setLoading(value: Boolean) {
        _hasCodes.value = value
    }

    fun applyPromoCode(
        code: String,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // A blank code, whether empty or only whitespace, returns at once. It sets no Loading
        // state, logs no event and sends no request.
        if (code.isNotBlank()) {
            uiState.value = PromoEvent.Loading
            val eventAttributes = mapOf(
                TrackingEvent.MP_PROMO_CODE_INPUT.label to code
            )
            // Logged before the request is sent, so every non-blank tap is recorded whether the
            // redeem later succeeds or fails.
            logScreenEvent(
                eventName = TrackingEvent.MP_TAP_PROMO_ADD,
                properties = eventAttributes
            )
            viewModelScope.launch(ioDispatcher) {
                promoCodeWalletRepository
                    .redeemPromoCode(code = code)
                    .foldSuspend(
                        { error ->
                            _hasCodes.value = false
                            // On failure the placeholder shows the error message, or is
                            // cleared when the error has none.
                            _placeholderMessage.update { error.message ?: "" }
                            // The placeholder gets the raw error message, while uiState gets the
                            // text mapped by errorHelper.
                            uiState.value = PromoEvent.Error(errorHelper.toMessage(error))

                        },
                        { newPromoCodeModel ->
                            viewModelScope.launch(Dispatchers.Main) {
                                analyticLogger.applyPromoCode(newPromoCodeModel)
                                _snackbarState.value =
                                    SnackBarAttribute(stringProvider.get(R.string.promo_apply_success), true)
                                uiState.value = PromoEvent.Success

                                // refresh promo codes
                                fetchPromoCodes(TabType.ACTIVE)
                            }

                        }
                    )
            }
        }
    }

    fun submitPromoForSchedule(
        vehicleId: Int,
        scheduleStartDate: String,
        scheduleEndDate: String,
        promoCode: String,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // Loading is set before the coroutine starts, so a collector sees it at once, before the
        // dates are reformatted or the request goes out.
        uiState.value = PromoEvent.Loading
        viewModelScope.launch(ioDispatcher) {
            // Both schedule dates pass through DateUtils2.reformatIsoDate with the flag true
            // before they are placed in the payload.
            val checkPayload =
                PromoCheckPayload(
                    promoCode = promoCode,
                    scheduledStart = DateUtils2.reformatIsoDate(scheduleStartDate, true),
                    scheduledEnd = DateUtils2.reformatIsoDate(scheduleEndDate, true),
                    vehicleId = vehicleId
                )
            promoCodeWalletRepository
                .checkPromoCode(checkPayload)
                .foldSuspend(
                    {
                        // Failure reports the same mapped message twice, as a snackbar flagged
                        // false and as PromoEvent.Error. Neither path here changes _hasCodes.
                        _snackbarState.value =
                            SnackBarAttribute(errorHelper.toMessage(it), false)
                        uiState.value =
                            PromoEvent.Error(errorHelper.toMessage(it))
                    },
                    {
                        // On success the screen is sent to car details with the code that passed
                        // the check.
                        uiState.value = PromoEvent.GoToCarDetails(promoCode)
                    }
                )
        }
    }


    fun saveDate(date: String) {
        // Each save runs as a separate coroutine and does not wait for completion. The matching
        // observed state changes only when storage emits the new value.
        viewModelScope.launch { preferenceStorage.saveLastDate(date) }
    }

    fun saveDuration(duration: Double) {
        viewModelScope.launch { preferenceStorage.saveLastDuration(duration) }
    }

    fun saveLocation(latLng: LatLng) {
        viewModelScope.launch {
            preferenceStorage.saveUserLocation(
                latLng.latitude,
                latLng.longitude
            )
        }
    }

    /**
     * Returns (urgency label, bold text), and the bold text always gets a leading space. 0 days
     * gives the "today" urgency and the lowercased "today" expiry text. 1 day gives the default
     * urgency and the single-day text. 2 to 7 days, for example 5, gives the default urgency with
     * the days text for 5. Any other value, negative or above 7, gives the "later" urgency and
     * keeps activeTo formatted as dd MMM yyyy.
     */
    override fun getPromoType(promoItem: PromoCode): Pair<String, String> {

        val expireInDays = promoItem.expireInDays
        var boldText: String? = DateUtils2.formatDefaultZone(promoItem.activeTo, "dd MMM yyyy")
        var promoUrgency = stringProvider.get(R.string.promo_urgency_default)


        if (expireInDays == 0) {
            promoUrgency = stringProvider.get(R.string.promo_urgency_today)
            boldText = stringProvider.get(R.string.promo_expiry_today).lowercase()
        } else if (expireInDays == 1) {
            boldText = stringProvider.format(R.string.promo_expiry_single_day, expireInDays)
        } else if (expireInDays <= MAX_EXPIRY_DAYS && expireInDays >= MIN_EXPIRY_DAYS) {
            boldText = stringProvider.format(R.string.promo_expiry_days, expireInDays)
        } else {
            promoUrgency = stringProvider.get(R.string.promo_urgency_later)
        }

        return Pair(promoUrgency, " $boldText")
    }

    /**
     * promoItem is not read, so every active item gets the same description.
     */
    override fun getPromoDescription(promoItem: PromoCode): String {
        return stringProvider.get(R.string.active_promo_description)
    }

    companion object {
        /**
         * Both bounds are inclusive in getPromoType's range check, so 2 and 7 use the days text.
         */
        private val MIN_EXPIRY_DAYS = 2
        private val MAX_EXPIRY_DAYS = 7
    }
}
