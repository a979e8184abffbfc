/*
 * Holds a shared callback that ignores every call and does nothing.
 */
package designsystem.component

val NoOpActionF: () -> Unit = {}
