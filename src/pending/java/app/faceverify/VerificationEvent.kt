package app.faceverify

import app.common2.AppError

/**
 * Events passed to the verification screens' onEvent; both screens here ignore them.
 */
sealed class VerificationEvent {
    data class Error(val error: AppError) : VerificationEvent()
    object Dismissed : VerificationEvent()
    object Ready : VerificationEvent()
}
