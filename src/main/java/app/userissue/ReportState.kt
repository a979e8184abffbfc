/*
 * States a report submission passes through; only Error carries data, the mapped error.
 */
package app.userissue

import app.ui3.GetgoError as AppError

sealed class ReportState{
    object IdleState : ReportState()
    object LoadingState : ReportState()
    object SuccessState : ReportState()
    data class Error(val error: AppError) : ReportState()
}
