/*
 * Reports cancellation through the activity's session, then closes the failure screen with the
 * shared finish transition.
 */
package bio.failure

import sg.zentanix.bio.activity.BioFailureActivity
import sg.zentanix.bio.utility.BioFailureUi

class CancelAction(private val activity: BioFailureActivity) : () -> Unit {
    override fun invoke() {
        activity.session.deliverCancelledCallback()
        BioFailureUi.finishWithTransition(activity, activity.session)
    }
}
