package app.belvirix

import app.ui3.GetgoError as AppError

/**
 * Represents the state of the UI.
 */
sealed class UiState {
    /**
     * Prints as "Error(exception=...)" rather than the data-class default "ErrorState(...)".
     */
    data class ErrorState(val exception: AppError) : UiState() {
        override fun toString(): String = "Error(exception=$exception)"
    }

    object Idle : UiState()
}
