/*
 * Holds fixed sample values for fake conversation data, such as names, a message text, an avatar
 * string, an id, a color number and a timestamp.
 */
package zendesk.ui.compose.android.utils

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

object DataProvider {
    const val AppUserName = "Name"
    const val AppUserSurname = "Surname"
    /**
     * Joined at compile time with one space, giving "Name Surname".
     */
    const val AppUserDisplayName = "$AppUserName $AppUserSurname"
    const val AppUserNameBusiness = "Zen"
    const val AppUserSurnameBusiness = "Desk"
    const val AppUserDisplayNameBusiness = "$AppUserNameBusiness $AppUserSurnameBusiness"
    const val MessageText = "Sample text"
    const val BotAvatar = "www.defaultUrl.com"
    const val DateTimezoneId = "GMT"
    const val ConversationId = "79b49c4d-29a7-4137-9c03-33e0fad3bae3"
    const val ConversationFakeColor = 1111111

    const val ConversationItemDateTimestampEndUser = "Nov 21"

    /**
     * Converting in the zone named by DateTimezoneId keeps this local date-time the same whatever
     * the device's default zone is.
     */
    val DateMsgBusinessUserNov: LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(1668956878000), ZoneId.of(DateTimezoneId))
}
