/*
 * Defines the verification screen's state type, whose only state is Idle.
 */
package app.verification

sealed class VerificationState {
    object Idle : VerificationState()
}
