package ui

import bio.failure.FailureAction

/**
 * What a face-verification failure screen shows: art, title, body, the retries left (null hides
 * the count), the main button and whether the cancel button and the tips title are shown.
 */
data class SfvFailureUiElement(
    val imageRes: Int,
    val titleRes: Int,
    val bodyRes: Int,
    val retriesLeft: Int?,
    val primaryAction: PrimaryAction,
    val showFirstButton: Boolean,
    val showTitle: Boolean,
) {
    /** What a tap on the main button does. */
    val action: FailureAction
        get() = primaryAction.action
}
