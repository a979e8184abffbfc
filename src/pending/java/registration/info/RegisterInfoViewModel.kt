package registration.info

import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class RegisterInfoViewModel(private val analyticLogger: AnalyticsLogger) : BaseViewModel() {
    /**
     * Starts at Idle, and nothing here sets another value.
     */
    override val state: MutableStateFlow<SetupEvent> =
        MutableStateFlow(SetupEvent.Idle)

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }
}
