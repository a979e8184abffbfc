/*
 * Picker screen state, which so far has only an Initial case.
 */
package app.booking.datepicker

sealed class DateTimePickerState {
    object Initial : DateTimePickerState()
}
