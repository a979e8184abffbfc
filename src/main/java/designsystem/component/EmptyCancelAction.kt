package designsystem.component

/**
 * No-op cancel callback for callers that supply no cancel handling.
 */
internal val emptyCancelAction: (() -> Unit) = {}
