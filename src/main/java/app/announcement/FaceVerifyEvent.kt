/*
 * Defines the closed set of events that the face-verification fragment renders. The set covers
 * navigation outcomes, a token that starts the bio session, a success result carrying the
 * preferred name, and three error forms. Because the class is sealed, the fragment's `when` can
 * handle all ten cases without an `else`.
 */
package app.announcement

import app.ui3.GetgoError
import sg.zentanix.bio.model.BioResult

sealed class FaceVerifyEvent {
    object Back : FaceVerifyEvent()
    object Idle : FaceVerifyEvent()
    data class SuccessFaceVerifyStart(val token: String) : FaceVerifyEvent()
    /**
     * An empty `prefName` sends the user to the preferred-name screen instead of the success
     * dialog.
     */
    data class SuccessFaceVerifyResult(val prefName: String) : FaceVerifyEvent()
    data class ErrorBioFailure(val error: BioResult.BioFailure?) : FaceVerifyEvent()
    data class Error(val error: GetgoError) : FaceVerifyEvent()
    data class ValidateResultErrorString(val error: String) : FaceVerifyEvent()
    object Retry : FaceVerifyEvent()
    object Validating : FaceVerifyEvent()
    object Cancel : FaceVerifyEvent()
}
