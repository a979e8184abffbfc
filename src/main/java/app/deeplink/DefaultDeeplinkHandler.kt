/*
 * Routes Braze deep links into the app. URI actions are built from a Uri or a URL string. Intent
 * flags come from the library's default handler. gotoUri wraps each link in an app-scheme URI
 * whose path carries a web-view flag and the original link, then starts an activity for it.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import androidx.core.net.toUri
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction

class DefaultDeeplinkHandler : IBrazeDeeplinkHandler {
    override fun createUriActionFromUri(
        uri: Uri,
        extras: Bundle?,
        openInWebView: Boolean,
        source: Channel,
    ): UriAction =
        UriAction(
            uri,
            extras,
            openInWebView,
            source,
        )

    override fun createUriActionFromUrlString(
        url: String,
        extras: Bundle?,
        openInWebView: Boolean,
        source: Channel,
    ): UriAction =
        UriAction(
            url.toUri(),
            extras,
            openInWebView,
            source,
        )

    /**
     * A new library handler is created on each call, so the flags always follow the library's
     * defaults.
     */
    override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int =
        BrazeDeeplinkHandler().getIntentFlags(intentFlagPurpose)

    override fun gotoNewsFeed(
        context: Context,
        newsfeedAction: NewsfeedAction,
    ) {
        newsfeedAction.execute(context)
    }

    override fun gotoUri(
        context: Context,
        uriAction: UriAction,
    ) {
        val uriString = "${uriAction.uri}"

        // The middle segment is true only when the link matches Android's web URL pattern and the
        // action asks for a web view. For example, a custom-scheme link always gives false.
        val deeplinkUri =
            "exampleapp://braze/" +
                "${Patterns.WEB_URL.matcher(uriString).matches() && uriAction.useWebView}" +
                "/$uriString"

        val intent =
            Intent().apply {
                data = deeplinkUri.toUri()
                // This flag is needed because the context may not be an activity. Assigning it
                // also drops any other flags.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        context.startActivity(intent)
    }
}
