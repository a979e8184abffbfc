/*
 * Closed set of booking list events, where Empty is the only case and is a singleton.
 */
package app.booking3

sealed class BookingListEvent {
    object Empty : BookingListEvent()
}
