// Stand-in for the Zendesk UI SDK (not served by Maven Central): an entry of the conversation list.
package zendesk.core.ui.android.internal.model

import java.time.LocalDateTime

sealed class ConversationEntry {
    data class ConversationItem(
        val id: String,
        val dateTimeStamp: LocalDateTime,
        val formattedDateTimestampString: String,
        val participantName: String,
        val avatarUrl: String,
        val latestMessage: String,
        val unreadCount: Int,
        val conversationItemBackgroundColor: Int,
        val conversationItemAvatarIconBackgroundColor: Int,
        val conversationItemAvatarIconFontColor: Int,
        val conversationUnreadCountBadgeBackgroundColor: Int,
    ) : ConversationEntry()
}
