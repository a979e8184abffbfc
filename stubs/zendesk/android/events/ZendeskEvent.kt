// Stand-in for the Zendesk messaging SDK (not served by Maven Central): the events it reports.
package zendesk.android.events

sealed class ZendeskEvent {
    class UnreadMessageCountChanged(val currentUnreadCount: Int) : ZendeskEvent()
    class AuthenticationFailed(val error: Throwable) : ZendeskEvent()
}

fun interface ZendeskEventListener {
    fun onEvent(event: ZendeskEvent)
}
