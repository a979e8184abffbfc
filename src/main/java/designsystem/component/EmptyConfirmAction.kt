package designsystem.component

/**
 * No-op confirm callback for callers that supply no confirm handling.
 */
internal val emptyConfirmAction: (() -> Unit) = {}
