/*
 * Holds one validation entry point that receives a report-form binding.
 */
package app.payment

import app.report.databinding.AbstractReportFormBinding

object BindingValidator {
    fun validateBinding(binding: AbstractReportFormBinding) {
    }
}
