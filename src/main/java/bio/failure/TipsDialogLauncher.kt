/*
 * Shows a new tips dialog fragment on the activity's fragment manager each time it is invoked,
 * always under the same tag.
 */
package bio.failure

import sg.zentanix.bio.activity.BioFailureActivity
import sg.zentanix.bio.fragment.BioTipsDialogFragment

class TipsDialogLauncher(private val activity: BioFailureActivity) : () -> Unit {
    override fun invoke() {
        val tipsDialogFragment = BioTipsDialogFragment()
        tipsDialogFragment.show(activity.supportFragmentManager, "SfvTipsDialogFragment_tag")
    }
}
