/*
 * Supplies the shared session instance for the failure activity, looked up from its application
 * context on each call.
 */
package bio.failure

import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.activity.BioFailureActivity

class SessionProvider(private val activity: BioFailureActivity) : () -> SingpassBioSession {
    override fun invoke(): SingpassBioSession {
        return SingpassBioSession.getInstance(activity.application)
    }
}
