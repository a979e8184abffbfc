/*
 * Passes each non-null profile state from the view model to a StatusCollector, suspending while
 * collection runs.
 */
package cardetails

import kotlinx.coroutines.flow.filterNotNull

public suspend fun CarDetailsFragment.statusFlowCollectJob() {
    this.viewModel.userProfileState.filterNotNull().collect(StatusCollector(this))
}
