package designsystem.component

/**
 * Shared no-op lambda for places where no action is given.
 */
internal val emptyAction: (() -> Unit) = {}
