/*
 * Each function only forwards its receiver or view, and the session where given, to the
 * BioFailureUi method of the same name.
 */
package sg.zentanix.bio.utility

import android.view.View
import androidx.fragment.app.FragmentActivity
import sg.zentanix.bio.SingpassBioSession

/** The screens' short forms of [BioFailureUi]'s helpers. */
fun FragmentActivity.finishWithTransition(session: SingpassBioSession?) =
    BioFailureUi.finishWithTransition(this, session)

fun FragmentActivity.openAppSettings() = BioFailureUi.openAppSettings(this)

fun applyWindowInsets(rootView: View) = BioFailureUi.applyWindowInsets(rootView)
