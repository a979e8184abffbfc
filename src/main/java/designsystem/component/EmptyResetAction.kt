package designsystem.component

/**
 * No-op reset callback for callers that supply no reset handling.
 */
internal val emptyResetAction: (() -> Unit) = {}
