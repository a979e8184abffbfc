package app.hilt.fragment

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.DateUtils2
import app.common.PreferenceStorage
import app.remote.api.AccountApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import phone.EmailValidator
import sg.bravetor.domain.models.account.UpdateProfilePayload
import sg.bravetor.domain.models.auth.result.Profile
import ui.inputlabel.InputLabel

/** The edit-profile screen's view model: loads and saves the user's profile through the account repository. */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val accountRepository: AccountApi,
    private val preferenceStorage: PreferenceStorage,
    private val analyticsLogger: AnalyticsLogger,
) : BaseViewModel() {

    /** The last save's outcome, taken by the screen's accept. */
    override val uiState = MutableStateFlow<EditProfileEvent>(EditProfileEvent.Idle)

    /** True while a profile request is running. */
    val loading = MutableStateFlow(false)

    val profileData = MutableStateFlow<Profile?>(null)

    /** The form's label; an error label carries the last failed request's message. */
    val labels = MutableStateFlow(InputLabel(labelText = ""))

    suspend fun loadProfile() {
        loading.value = true
        accountRepository.fetchProfile().fold(
            ifLeft = { labels.value = InputLabel(true, it.message ?: "") },
            ifRight = { profileData.value = it },
        )
        loading.value = false
    }

    /** Marks the stored profile stale and loads it again from the server. */
    fun reloadProfile() {
        viewModelScope.launch {
            preferenceStorage.saveShouldFetchProfile(true)
            loadProfile()
        }
    }

    /** "2020-03-05T00:00:00Z" becomes "05/03/2020"; a null or blank date becomes "". */
    fun formatDate(date: String?): String =
        if (date.isNullOrBlank()) "" else DateUtils2.reformatDateDefaultLocale(date, "yyyy-MM-dd'T'HH:mm:ss'Z'", "dd/MM/yyyy")

    suspend fun updateProfile(payload: UpdateProfilePayload) {
        loading.value = true
        uiState.value = EditProfileEvent.Idle
        val saved = accountRepository.updateProfile(payload).fold(
            ifLeft = { labels.value = InputLabel(true, it.message ?: ""); uiState.value = EditProfileEvent.Error(it); null },
            ifRight = { it },
        )
        if (saved != null) {
            profileData.value = saved
            labels.value = InputLabel(labelText = "")
            preferenceStorage.saveShouldFetchProfile(true)
            analyticsLogger.updateProfileTraits(saved.email ?: "", saved.gender ?: "", saved.preferredName ?: "")
            uiState.value = EditProfileEvent.Success
        }
        loading.value = false
    }

    /** A valid email, a preferred name of at least two characters and a gender code of m, f or na. */
    fun isFormValid(email: String, preferredName: String, gender: String): Boolean =
        EmailValidator.isValid(email) && preferredName.length >= 2 && gender in listOf("m", "f", "na")

    fun trackEvent(event: TrackingEvent) = analyticsLogger.logUserEvent(event)
}
