/*
 * Hilt-built view model that passes its dependencies to JalbeToViewModel and fills in that base
 * class's promo hooks. For each promo code it supplies an expiry label with a formatted date, and
 * the status as the description. It keeps the hasCodes flag in one state flow that starts true. It
 * turns the inherited uiState stream of PromoEvent into successState, a StateFlow that is true
 * only while the latest event is PromoEvent.Success. promoAttribute can be read only from
 * composable code.
 */
package belvanix

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.DateUtils2 as DateUtils
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.common.StringProvider
import app.designsystem.promo.PromoAttribute
import app.imagepager.R
import app.jalbeto.JalbeToViewModel
import app.remote.api.PromoApi
import hilt.fragment.PromoEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import sg.bravetor.domain.models.promoCodeWallet.PromoCode
import app.promoattribute.PromoAttributeCreator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BelvaNixListViewModel @Inject constructor(
    promoCodeWalletRepository: PromoApi,
    errorHelper: ErrorMapper,
    private val logger: AnalyticsLogger,
    private val strings: StringProvider,
    preferenceStorage: PreferenceStorage,
    private val promoAttributeCreator: PromoAttributeCreator,
) : JalbeToViewModel(
    stringProvider = strings,
    promoCodeWalletRepository = promoCodeWalletRepository,
    errorHelper = errorHelper,
    analyticLogger = logger,
    preferenceStorage = preferenceStorage
) {
    /**
     * Collection of uiState starts with the first subscriber and stops 5000 ms after the last one
     * leaves, so a short gap in subscribers does not restart it. Until an event arrives, the value
     * is false.
     */
    val successState: StateFlow<Boolean> =
        SuccessStateFlow(uiState).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = false
        )

    /**
     * Passes the event straight to the logger without filtering or changing it.
     */
    fun trackEvent(eventName: TrackingEvent) {
        logger.logUserEvent(eventName)
    }

    /**
     * The date is activeTo formatted as day, short month name and four-digit year. A space is put
     * before it so it reads apart from the label.
     */
    override fun getPromoType(promoItem: PromoCode): Pair<String, String> {
        val promoDate =
            DateUtils.formatDefaultZone(promoItem.activeTo, "dd MMM yyyy")

        return Pair(strings.get(R.string.expiry_label_customer_promo_wallet_page), " $promoDate")
    }

    /**
     * A null status becomes an empty string.
     */
    override fun getPromoDescription(promoItem: PromoCode): String {
        return promoItem.status ?: ""
    }

    private val hasCodesState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Every read returns the same hasCodesState instance, which starts true, so writes through
     * _hasCodes persist.
     */
    override val _hasCodes: MutableStateFlow<Boolean>
        get() = hasCodesState

    /**
     * The getter calls create() on every read, so the value is not cached in the view model.
     */
    val promoAttribute: PromoAttribute
        @Composable
        get() = promoAttributeCreator.create()

    // Maps each upstream event to whether it is a success event.
    private class SuccessStateFlow(
        private val flow: Flow<PromoEvent>,
    ) : Flow<Boolean> {
        override suspend fun collect(
            collector: FlowCollector<Boolean>,
        ) {
            // Each upstream event is wrapped and forwarded, so one Boolean is emitted per
            // PromoEvent; stateIn then drops equal values that come one after another.
            flow.collect(SuccessStateCollector(collector))
        }

        private class SuccessStateCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<PromoEvent> {
            override suspend fun emit(value: PromoEvent) {
                // Any event that is not PromoEvent.Success emits false. For example, Success
                // followed by any other event gives true, then false.
                collector.emit(value is PromoEvent.Success)
            }
        }
    }
}
