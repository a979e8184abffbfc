/*
 * Events from the report view model; the description screen reacts only to Close.
 */
package app.reportissue2

sealed class ReportIssueEvent {
    object Submitted : ReportIssueEvent()
    object Close : ReportIssueEvent()
}
