/*
 * Backs the MyInfo web screen with a view state that stays Empty, a loading flag, and one action
 * that opts an unfinished sign-up into all communications. The flag starts true in init and is
 * cleared only by the fragment's page-finished callback. optInToAllCommunications reads the stored
 * profile and user id once each, then sends one preferences update with fourteen true flags.
 */
package verification.web

import androidx.lifecycle.viewModelScope
import app.common.PreferenceStorage
import app.remote.api.AuthApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.account.CommunicationPayload

@HiltViewModel
class MyInfoViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val preferenceStorage: PreferenceStorage
) : BaseViewModel() {
    /**
     * Exposed to the base class through uiState; nothing here moves it off Empty.
     */
    private val profileState = MutableStateFlow<ViewState>(ViewState.Empty)

    protected override val uiState: MutableStateFlow<ViewState>
        get() = profileState

    /**
     * Observed by the fragment's loading dialog, so the dialog shows from creation until the page
     * has loaded.
     */
    val loadingState = MutableStateFlow<Boolean>(false)
    init {
        // First set the loading state to true by default
        loadingState.value = true
    }
    fun optInToAllCommunications() {
        viewModelScope.launch {

            // Takes only the currently stored profile; a null profile fails the status check below
            // and returns without any update.
            val profileInfo = preferenceStorage.observeUserProfile().first()
            // Only a user whose sign-up is still incomplete, who has no preferences of their own
            // yet, is opted in; a member's own choices stay.
            if (profileInfo?.status != "Pending" && profileInfo?.status != "PartialSignUp") return@launch
            // A profile without an email is sent with an empty string instead.
            val userEmail = profileInfo?.email
            val userId = preferenceStorage.userIdFlow.first()
            val newPayload = CommunicationPayload (
                    true, true, true, true, true, true,
                    true, true, true, true, true, true,
                    true, true)

            authRepository.updateCommunicationPreferences(
                userId = userId,
                email = userEmail?:"",
                payload = newPayload)


        }
    }


}
