/*
 * Handles a link identifier passed as a string: only the exact value "helpdesk" opens the helpdesk
 * screen, with inflate and fade-away animations, and any other value is ignored.
 */
package bio.failure

import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import resources.R
import sg.zentanix.bio.activity.BioFailureActivity

class HelpdeskLinkHandler(private val activity: BioFailureActivity) : (String) -> Unit {
    override fun invoke(link: String) {
        if (link == "helpdesk") {
            val intent = Intent(activity, HelpdeskActivity::class.java)
            val options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.inflate, R.anim.fading_away)
                .toBundle()
            ContextCompat.startActivity(activity, intent, options)
        }
    }
}
