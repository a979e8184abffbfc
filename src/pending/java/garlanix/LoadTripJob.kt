/*
 * Suspends while the view model runs syncStatusFor, and does nothing else.
 */
package garlanix

suspend fun loadTripJob(viewModel: ReportDamageViewModel) {
        viewModel.syncStatusFor()

}
