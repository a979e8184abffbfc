package cardetails

import app.flow2.FlowBuilders

/**
 * Suspends while the vehicle detail state is collected, updating the book-now action on every
 * emission.
 */
public suspend fun CarDetailsFragment.statusFlowCollectJob() {
    FlowBuilders.asFlow(CarDetailsFragment.getViewModelFrom(this).getVehicleDetailState()).collect(StatusCollector(this))
}
