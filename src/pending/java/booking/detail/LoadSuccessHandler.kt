/*
 * Success callback taking Unit that ignores its argument and sets actions to Loading.
 */
package booking.detail

class LoadSuccessHandler(private val viewModel: BookingDetailViewModel) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        handleSuccess(it)
    }

    fun handleSuccess(it: Unit) {
        viewModel.actions.setValue(BookingAction.Loading)
    }
}
