package bioactivity

import androidx.activity.OnBackPressedCallback
import sg.zentanix.bio.activity.BioFailureActivity
import sg.zentanix.bio.utility.BioFailureUi

/** Back on the failure screen cancels the session and closes the screen. */
class FailureBackPressedCallback(private val activity: BioFailureActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.session.deliverCancelledCallback()
        BioFailureUi.finishWithTransition(activity, activity.session)
    }
}
