/*
 * Declares the estimation screen's events; Retry also seeds its view model's uiState.
 */
package estimate

sealed class EstimationEvent {
    object Retry : EstimationEvent()
}
