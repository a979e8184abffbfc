package app.belvirix

import app.report.databinding.AbstractReportImageBinding

/**
 * Extra setup for the BelviRix dialog's views.
 */
object BelvirixViewUtils {
    /**
     * Applies binding-specific setup; currently does nothing.
     */
    fun checkBinding(binding: AbstractReportImageBinding) = Unit
}
