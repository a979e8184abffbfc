/*
 * When invoked, reads the primary link URL resource and opens it through BioFailureUi.openUrl.
 */
package sg.zentanix.bio.utility

import res.StringRes
import android.content.Context

class PrimaryLinkAction(val context: Context): () -> Unit {
    override fun invoke() {
        val url = context.getString(StringRes.primaryLinkUrl)
        BioFailureUi.openUrl(url, context)
    }
}
