/*
 * Event types for the verification screens; both fragments here accept but ignore them.
 */
package app.faceverify

import app.ui3.GetgoError as AppError

sealed class VerificationEvent {
    data class Error(val error: AppError) : VerificationEvent()
    object Dismissed : VerificationEvent()
    object Ready : VerificationEvent()
    object Idle : VerificationEvent()
}
