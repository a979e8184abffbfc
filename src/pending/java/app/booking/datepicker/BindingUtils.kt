package app.booking.datepicker

import app.databinding.DatePickerSheetBinding

// Helper function to enforce requirement of binding.
inline fun requireBinding(binding: DatePickerSheetBinding) {
}
