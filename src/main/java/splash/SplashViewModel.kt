package splash

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.common.PreferenceStorage
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Reads what decides the splash's exit: a first launch goes to onboarding, a stored token to the
 * main screen with the launch deeplink, anything else to login.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    override val uiState = MutableStateFlow<ScreenEvent>(ScreenEvent.Loading)

    private val deeplinkUrl: String? = savedStateHandle["DEEPLINK_URL"]
    private var newUser = false
    private var loggedIn = false

    fun saveFlag(key: String, value: String) {
        viewModelScope.launch { preferenceStorage.savePrefString(key, value) }
    }

    /** The token travels to the backend with the next login or registration. */
    suspend fun syncFcmToken(token: String) = preferenceStorage.saveFirebaseToken(token)

    suspend fun loadFirstLaunch() {
        newUser = preferenceStorage.observeFirstLaunch().first()
    }

    suspend fun loadLoggedIn() {
        loggedIn = !preferenceStorage.observeTokenSafely().first().isNullOrBlank()
    }

    fun isNewUser() = newUser

    fun isLoggedIn() = loggedIn

    fun redirectUrl(): String = deeplinkUrl.orEmpty()
}
