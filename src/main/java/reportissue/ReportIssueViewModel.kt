/*
 * Holds the report-issue hub's state in uiState, starting at InitialState. fetchReportedIssues
 * asks the issue API for a booking's issue categories and replaces the state with either an error
 * report or the reported issues. trackEvent forwards analytics, and openLiveChat connects the
 * shared live-chat manager. Both coroutines run in viewModelScope, so they are cancelled when the
 * view model is cleared.
 */
package reportissue

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.livechat.LiveChatManager
import app.logging.Logger2
import app.remote.api.IssueApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sg.bravetor.booking.livechat.LiveChatException

/** The report-issue hub: the issues already reported for a booking, and the live-chat link. */
@HiltViewModel
class ReportIssueViewModel @Inject constructor(
    private val issueApi: IssueApi,
    private val errorMapper: ErrorMapper,
    private val analyticsLogger: AnalyticsLogger,
) : BaseViewModel() {
    override val uiState = MutableStateFlow<ReportIssueState>(ReportIssueState.InitialState)

    fun fetchReportedIssues(bookingId: String) {
        viewModelScope.launch {
            // Left becomes Error with the mapped report. Right becomes success with
            // reportedIssues, or with an empty list when the body or its list is null. Each result
            // overwrites the state, so with two calls in flight the last one to finish wins.
            issueApi.getIssueCategories(bookingId).fold(
                ifLeft = { uiState.value = ReportIssueState.Error(errorMapper.toReport(it)) },
                ifRight = { uiState.value = ReportIssueState.GetReportIssueSuccess(it?.reportedIssues.orEmpty()) },
            )
        }
    }

    fun trackEvent(event: TrackingEvent) = analyticsLogger.logUserEvent(event)

    fun openLiveChat() {
        viewModelScope.launch {
            try {
                // Only LiveChatException is caught here, and it is logged at debug level; other
                // exceptions are not caught.
                LiveChatManager.getInstance().connect()
            } catch (e: LiveChatException) {
                Logger2.rootTree.debug("Error Zendesk ${e.localizedMessage}")
            }
        }
    }
}
