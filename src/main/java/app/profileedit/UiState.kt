package app.profileedit

import app.ui3.GetgoError

/**
 * The preferred-name screen's state: saving, failed with the error to show, or saved with the
 * preferred name.
 */
sealed class UiState {
    object UiStateLoading : UiState()
    data class UiStateError(val value: GetgoError) : UiState()
    data class UiStateSuccess(val value: String) : UiState()
}
