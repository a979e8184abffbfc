/*
 * Casts each collected value to Boolean, where a non-Boolean value throws ClassCastException, and
 * posts it as the UnreadMessageAction flag on the view model.
 */
package booking.detail

import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(private val viewModel: BookingDetailViewModel) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        updateState(value as Boolean)
    }

    suspend fun updateState(isEnable: Boolean) {
        viewModel.actions.setValue(BookingAction.UnreadMessageAction(isEnable))
    }
}
