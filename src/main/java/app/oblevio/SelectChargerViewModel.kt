/*
 * Fetches charging operators when created and again on request, and publishes the outcome to
 * uiState and to a separate loading flag.
 */
package app.oblevio

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.remote.api.BookingApi
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sg.bravetor.domain.exception.DataException

@dagger.hilt.android.lifecycle.HiltViewModel
class SelectChargerViewModel @javax.inject.Inject constructor(
    private val bookingRepository: BookingApi,
    private val analyticLogger: AnalyticsLogger
) : BaseViewModel() {

    /**
     * Starts at Loading, so observers see it before the first fetch finishes.
     */
    override val uiState: MutableStateFlow<SelectChargerState> = MutableStateFlow(SelectChargerState.Loading)
    private val loadingMutable = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingMutable

    init {
        loadOperators()
    }

    fun loadOperators() {
        viewModelScope.launch {
            loadingMutable.value = true
            // Left holds a failure and right holds the operator list; both branches clear the
            // loading flag.
            bookingRepository.getOperators().fold(
                ifLeft = {
                    loadingMutable.value = false
                    if (it is DataException.Api) {
                        uiState.value = SelectChargerState.Error(it)
                        logLoadError()
                    }
                },
                ifRight = {
                    loadingMutable.value = false
                    uiState.value = SelectChargerState.SelectChargerSuccess(it)
                }
            )
        }
    }

    /**
     * The fragment calls this on each view creation.
     */
    fun logScreenView() {
        analyticLogger.logUserEvent(TrackingEvent.MP_SCREEN_SELECT_CHARGING_OPERATOR)
    }

    private fun logLoadError() {
        analyticLogger.logUserEvent(TrackingEvent.MP_UNABLE_TO_LOAD_CHARGING_OPERATOR)
    }
}
