package settings.communications

import app.ui3.AppError
import sg.bravetor.domain.models.account.CommunicationPreference

sealed class CommunicationsState {
    object Idle : CommunicationsState()

    data class SuccessGetCommPref(val data: CommunicationPreference) : CommunicationsState()
    data class SuccessUpdateCommPref(val data: CommunicationPreference) : CommunicationsState()

    /**
     * Error carries the failure together with a button flag, so consumers can apply both at once.
     */
    data class Error(
        val error: AppError,
        val buttonState: Boolean
    ) : CommunicationsState()
}
