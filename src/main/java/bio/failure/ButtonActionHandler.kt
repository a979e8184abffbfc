/*
 * Maps the action configured on a failure-screen button to its effect on the failure activity:
 * retry or cancel through the activity's session, open the helpdesk screen with custom animations,
 * or open the app settings. As a no-argument function it can serve directly as a click callback.
 */
package bio.failure

import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import resources.R
import sg.zentanix.bio.activity.BioFailureActivity
import sg.zentanix.bio.utility.BioFailureUi
import ui.SfvFailureUiElement

class ButtonActionHandler(
    private val uiState: SfvFailureUiElement,
    private val activity: BioFailureActivity
) : () -> Unit {
    override fun invoke() {
        // find out the action for the button found in the failure screen
        when (uiState.action) {
            // Retry starts the finish transition before delivering its callback, the reverse of
            // the order CANCEL uses.
            FailureAction.RETRY -> {
                BioFailureUi.finishWithTransition(activity, activity.session)
                activity.session.deliverRetryCallback()
            }
            FailureAction.HELP_ME_ENROLL -> {
                val intent = Intent(activity, HelpdeskActivity::class.java)
                val options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.inflate, R.anim.fading_away)
                    .toBundle()
                ContextCompat.startActivity(activity, intent, options)
            }
            FailureAction.OPEN_SETTINGS -> BioFailureUi.openAppSettings(activity)
            FailureAction.CANCEL -> {
                activity.session.deliverCancelledCallback()
                BioFailureUi.finishWithTransition(activity, activity.session)
            }
        }
    }
}
