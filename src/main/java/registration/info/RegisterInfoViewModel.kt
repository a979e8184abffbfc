/*
 * Hilt-provided view model whose UI state starts at SetupEvent.Idle and is never changed here;
 * logEvent passes each tracking event to the injected AnalyticsLogger as a user event.
 */
package registration.info

import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class RegisterInfoViewModel @Inject constructor(private val analyticLogger: AnalyticsLogger) : BaseViewModel() {
    override val uiState: MutableStateFlow<SetupEvent> =
        MutableStateFlow(SetupEvent.Idle)

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }
}
