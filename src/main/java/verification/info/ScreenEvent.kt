/*
 * Models one-off screen events: dismissal, loading, success, an error carrying a GetgoError, and
 * open action or other event subclasses.
 */
package verification.info

import app.ui3.GetgoError

sealed class ScreenEvent {
    abstract class ActionEvent : ScreenEvent() {
        abstract val action: GetgoError
    }

    object DismissedEvent : ScreenEvent()
    abstract class OtherEvent : ScreenEvent()

    object UiStateLoading : ScreenEvent()

    object UiStateSuccess : ScreenEvent()

    data class UiStateError(val error: GetgoError) : ScreenEvent()
}
