package dialog

import app.report.databinding.EditFormBinding

object DialogBindings {
    // Intentionally leaves the binding unchanged.
    @JvmStatic
    fun checkBinding(binding: EditFormBinding) {
    }
}
