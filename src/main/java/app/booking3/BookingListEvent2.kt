/*
 * Sealed load states for the past booking list; only Idle exists.
 */
package app.booking3

sealed class BookingListEvent2 {
    object Idle:BookingListEvent2()
}
