/*
 * Events the login view model sends to PhoneInputFragment.renderEvent, some carrying data for the
 * message or result.
 */
package app.login

sealed class ViewEvent{
    object NavigateToVerifyEvent: ViewEvent()


    object SuccessEvent : ViewEvent()

    data class IvResult(
        val iv: String
    ) : ViewEvent()

    data class Error(
        val title: String,
        val msg: String
    ) : ViewEvent()

    object LoadingEvent : ViewEvent()

    object InvalidInputEvent : ViewEvent()

    object DismissEvent: ViewEvent()
}
