package designsystem.component

/**
 * No-op close callback for callers that supply no close handling.
 */
internal val emptyCloseAction: (() -> Unit) = {}
