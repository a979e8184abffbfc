/*
 * Handles a fetched pre-trip status by first posting PreTripStatusSuccess with it, then branching
 * on the raw status value to decide the follow-up steps on the view model.
 */
package booking.detail

import kotlinx.coroutines.CoroutineScope
import sg.bravetor.domain.models.booking.PreTripStatus
import sg.bravetor.domain.models.booking.PreTripStatusEnum

class PreTripStatusHandler(
    private val viewModel: BookingDetailViewModel,
    private val pre: PreTripStatus,
) {
    suspend fun invokeWith(scope: CoroutineScope) {
        viewModel.actions.setValue(BookingAction.PreTripStatusSuccess(pre))

        // Partially submitted runs runPreTripStatus and then runReportDamageFinish, fully
        // submitted runs only runReportDamageFinish, and any other value, including an unknown
        // one, runs runMarkFirstLoad.
        when (pre.status) {
            PreTripStatusEnum.PreTripPartiallySubmitted.value -> {
                viewModel.runPreTripStatus(pre)
                viewModel.runReportDamageFinish()
            }
            PreTripStatusEnum.PreTripFullySubmitted.value -> {
                viewModel.runReportDamageFinish()
            }
            else -> {
                viewModel.runMarkFirstLoad()
            }
        }
    }
}
