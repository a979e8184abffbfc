/*
 * Stores account-status flags from any link containing "userstatus" in any case: post reads the
 * reauth and duplicatephone query parameters on the injected scope and saves both to preferences
 * as strings, with no navigation.
 */
package app.deeplink3

import android.net.Uri
import analytics2.ExtendedMessageSink
import app.common.PreferenceStorage
import app.profile.ProfileFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PendingUserStatusDeeplinkHandler(
    private val preferenceStorage: PreferenceStorage,
    private val coroutineScope: CoroutineScope
) : ExtendedMessageSink{

    private val predicates = setOf(ProfileFetcher(preferenceStorage))

    override suspend fun handle(): Boolean {
        for (predicate in predicates) {
            if (!predicate.matches()) return false
        }
        return true
    }

    override fun accept(deeplink: String) = deeplink.contains("userstatus", ignoreCase = true)

    override fun post(deeplink: String) {

        coroutineScope.launch {
            val url = Uri.parse(deeplink)
            val duplicatePhone = url.getQueryParameter("duplicatephone")
            // Any value other than "1", including a missing one, is stored as "false".
            val isReauth = url.getQueryParameter("reauth") == "1"
            preferenceStorage.savePrefString("is_reauth", isReauth.toString())
            // A missing parameter writes an empty string, which replaces any earlier value.
            preferenceStorage.savePrefString("duplicatephone", duplicatePhone.orEmpty())
        }
    }
}
