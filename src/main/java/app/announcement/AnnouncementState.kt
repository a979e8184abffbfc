/*
 * Sealed announcement state; Hidden is a singleton case with no data.
 */
package app.announcement

sealed class AnnouncementState {
    object Hidden : AnnouncementState()
}
