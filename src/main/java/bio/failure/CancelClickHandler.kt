/*
 * Click-listener form of cancellation: ignores the clicked view, reports cancellation through the
 * session, then closes the failure screen with its transition.
 */
package bio.failure

import android.view.View
import sg.zentanix.bio.activity.BioFailureActivity
import sg.zentanix.bio.utility.BioFailureUi

class CancelClickHandler(private val activity: BioFailureActivity) : (View) -> Unit {
    override fun invoke(unused: View) {
        activity.session.deliverCancelledCallback()
        BioFailureUi.finishWithTransition(activity, activity.session)
    }
}
