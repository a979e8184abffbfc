package designsystem.component

/**
 * No-op callback; DialogWithImageContent uses it as onDismiss's default.
 */
internal val emptyDismissAction: (() -> Unit) = {}
