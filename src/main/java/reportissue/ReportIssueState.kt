/*
 * Screen states: an initial state, a success holding fetched issue details, or an error holding an
 * app error.
 */
package reportissue

import app.ui3.GetgoError as AppError
import sg.bravetor.domain.models.userissue.ReportedIssueDetail

sealed class ReportIssueState {
    object InitialState : ReportIssueState()
    data class GetReportIssueSuccess(val data: List<ReportedIssueDetail>) : ReportIssueState()
    data class Error(val error: AppError) : ReportIssueState()
}
