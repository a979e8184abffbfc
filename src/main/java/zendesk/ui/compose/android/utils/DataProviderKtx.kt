/*
 * Builds fake ConversationItem values and a list of them for previews or tests.
 * createFakeConversationEntryItem fills any argument left out with a DataProvider constant.
 * testConversationsData calls it TimesRepeat times with one override and returns the items as an
 * immutable list.
 */
package zendesk.ui.compose.android.utils

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.time.LocalDateTime
import zendesk.core.ui.android.internal.model.ConversationEntry.ConversationItem
import zendesk.ui.compose.android.R

/**
 * Every parameter has a default, so callers set only the fields a case needs. All four color
 * parameters default to the same constant.
 */
fun DataProvider.createFakeConversationEntryItem(
    id: String = DataProvider.ConversationId,
    latestMessage: String = DataProvider.MessageText,
    formattedDateTimestampString: String = DataProvider.ConversationItemDateTimestampEndUser,
    dateTimeStamp: LocalDateTime = DateMsgBusinessUserNov,
    participantName: String = DataProvider.AppUserDisplayName,
    avatarUrl: String = DataProvider.BotAvatar,
    unreadCount: Int = 0,
    color: Int = DataProvider.ConversationFakeColor,
    iconColor: Int = DataProvider.ConversationFakeColor,
    textColor: Int = DataProvider.ConversationFakeColor,
    badgeColor: Int = DataProvider.ConversationFakeColor,
): ConversationItem {
    return ConversationItem(
        id = id,
        dateTimeStamp = dateTimeStamp,
        formattedDateTimestampString = formattedDateTimestampString,
        participantName = participantName,
        avatarUrl = avatarUrl,
        latestMessage = latestMessage,
        unreadCount = unreadCount,
        conversationItemBackgroundColor = color,
        conversationItemAvatarIconBackgroundColor = iconColor,
        conversationItemAvatarIconFontColor = textColor,
        conversationUnreadCountBadgeBackgroundColor = badgeColor,
    )
}

const val TimesRepeat = 5

fun testConversationsData(): ImmutableList<ConversationItem> {
    val list = mutableListOf<ConversationItem>()
    repeat(TimesRepeat) {
        // Only the background color is overridden, with a color resource id rather than a resolved
        // color value. The other three colors keep the default.
        list.add(
            DataProvider.createFakeConversationEntryItem(
                color = R.color.zma_color_on_primary
            )
        )
    }
    // The list is copied into an immutable one, so callers can't add or remove items.
    return list.toImmutableList()
}
