package app.rent

import app.ui.binding.WheelPickerDialogBinding

// Performs no work on the binding.
fun checkBinding(binding: WheelPickerDialogBinding) {
}
