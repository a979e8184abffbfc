package vehicle.filter

import app.ui.binding.ListDialogBinding
import sg.bravetor.booking.R

/** Labels of the filter dialog's controls: close, reset and apply. */
object FilterScreenHelper {
    fun setUp(binding: ListDialogBinding) {
        binding.titleText.setText(R.string.close)
        binding.subtitleText.setText(R.string.filter_reset)
        binding.actionButton.setText(R.string.filter_apply)
    }
}
