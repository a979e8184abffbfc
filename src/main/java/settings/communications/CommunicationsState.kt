/*
 * Models the communications settings screen's states: idle, a loaded or updated preference, or an
 * error that also carries whether the save button stays enabled.
 */
package settings.communications

import app.ui3.GetgoError
import sg.bravetor.domain.models.account.CommunicationPreference

sealed class CommunicationsState {
    object Idle : CommunicationsState()

    data class SuccessGetPreference(val preference: CommunicationPreference) : CommunicationsState()
    data class SuccessUpdatePreference(val preference: CommunicationPreference) : CommunicationsState()

    data class Error(
        val error: GetgoError,
        val buttonState: Boolean
    ) : CommunicationsState()
}
