/*
 * Drives the refuel flow in two steps: generatePin requests a PIN for a booking and vehicle and
 * stores the returned refuelling id, then confirmRefuel sends that id to complete the refuel. Each
 * call sets loading while it runs and publishes a RefuelState to uiState on success or failure.
 * confirmRefuel does nothing until a generatePin call has succeeded.
 */
package app.hilt

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.logging.Logger2
import app.remote.api.BookingApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.refuel.RefuelingProxy

@HiltViewModel
class RefuelViewModel @Inject constructor(
    private val bookingRepository: BookingApi,
    private val refuelingProxy: RefuelingProxy,
    private val analyticLogger: AnalyticsLogger,
) : BaseViewModel() {
    private val _state: MutableStateFlow<RefuelState> = MutableStateFlow(RefuelState.Idle)
    override val uiState: MutableStateFlow<RefuelState> get() = _state

    /**
     * Starts as true, so the screen shows loading before any request is made.
     */
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private var cardNumber: String? = null
    /**
     * Only a successful generatePin sets this, and confirmRefuel returns early while it is null.
     */
    private var refuellingId: Int? = null

    fun generatePin(bookingId: Int?, vehicleId: Int?) {
        viewModelScope.launch {
            loading.value = true
            // A missing booking or vehicle id is sent as 0.
            bookingRepository.generatePin(bookingId ?: 0, vehicleId ?: 0).fold(
                {
                    Logger2.rootTree.d(it)
                    loading.value = false
                    // Failures are logged and exposed as Error, and ids stored by an earlier
                    // success stay in place.
                    uiState.value = RefuelState.Error(it)
                },
                {
                    uiState.value = RefuelState.GeneratePinSuccess(it)
                    loading.value = false
                    cardNumber = it.cardNumber
                    refuellingId = it.refuellingId
                }
            )
        }
    }

    fun trackEvent(eventName: TrackingEvent, properties: Map<String, Any> = emptyMap()) {
        analyticLogger.logUserProperties(eventName, properties)
    }

    fun confirmRefuel() {
        viewModelScope.launch {
            // Without a prior successful PIN, the call returns at once: loading does not change
            // and no state is emitted.
            val refuelId = refuellingId ?: return@launch
            loading.value = true
            bookingRepository.refuel(refuelId)
                .fold(
                    {
                        Logger2.rootTree.d(it)
                        loading.value = false
                        uiState.value = RefuelState.Error(it)
                    },
                    {
                        uiState.value = RefuelState.Completed
                        loading.value = false
                    }
                )
        }
    }
}
