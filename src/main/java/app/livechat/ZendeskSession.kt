package app.livechat

/**
 * A Zendesk messaging provider behind LiveChatManager (app.zendesk.ZendeskChatManager): starts
 * the SDK, logs the user in with the conversation fields, logs out, and drops its listener.
 */
interface ZendeskSession {
    suspend fun initialize()

    suspend fun login(userFields: HashMap<String, String>)

    suspend fun logout()

    fun unregisterEventListener()

    fun clearConversationFields()

    fun dismissActivity()
}
