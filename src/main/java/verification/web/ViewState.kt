/*
 * Defines the view-state hierarchy, whose only state is Empty.
 */
package verification.web

sealed class ViewState {
    object Empty : ViewState()
}
