package app.livechat

/**
 * The app's live-chat client (LiveChatManager). Screens connect to open the chat, disconnect on
 * logout and send the conversation's details (user, device, booking) with sendEvent.
 */
interface LiveChatSession {
    fun pause()

    fun resume()

    suspend fun connect()

    suspend fun disconnect()

    suspend fun sendEvent(data: HashMap<String, String>?)

    fun reset()
}
