/*
 * Saves a new preferred name by resending the whole stored profile to the account API, with only
 * the name replaced. profileState mirrors the profile held in preferences, and updateProfile reads
 * its current value as the base for the request. Each call sets loadingState, then clears it and
 * puts either an error report or a success carrying the returned name into uiState. The snapshot
 * stays null until something has collected profileState, so a view should observe it before
 * calling updateProfile.
 */
package app.profileedit

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.common.DateUtils2
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.remote.api.AccountApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.account.DrivingClassTypesPayload
import sg.bravetor.domain.models.account.UpdateProfilePayload
import sg.bravetor.domain.models.auth.result.DrivingLicence

@HiltViewModel
class ProfileEditViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val accountRepository: AccountApi,
    private val errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger
) : BaseViewModel() {
    override val uiState = MutableStateFlow<UiState>(UiState.UiStateLoading)

    val loadingState = MutableStateFlow(false)

    val saveEnabled = MutableStateFlow(false)

    /**
     * Starts as null until the first stored profile arrives, and keeps the upstream alive for 5
     * seconds after the last collector stops.
     */
    val profileState =
        preferenceStorage.observeUserProfile().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Null or blank gives an empty string; otherwise, for example, "1990-05-17T00:00:00Z" becomes
     * "17/05/1990".
     */
    private fun formatDate(date: String?): String {
        return if (date.isNullOrBlank()) ""
        else DateUtils2.reformatDateDefaultLocale(
            date,
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "dd/MM/yyyy"
        )
    }

    /**
     * A null list gives no entries, while a null element still yields one entry with empty class
     * and date, so the output size matches the input.
     */
    private fun toDrivingClassPayloads(drivingLicences: List<DrivingLicence?>?): List<DrivingClassTypesPayload> {
        if (drivingLicences == null) return emptyList()
        return drivingLicences.map {
            DrivingClassTypesPayload(
                it?.licenceClass?:"",
                it?.licenceIssueDate?:""
            )
        }
    }

    fun updateProfile(prefName: String) {
        viewModelScope.launch {
            val currentProfile = profileState.value
            loadingState.value = true
            // Missing fields fall back to defaults: empty strings, gender "na", and phone 0 when
            // absent or not a whole number.
            accountRepository.updateProfile(
                UpdateProfilePayload(

                    preferredName = prefName,
                    email = currentProfile?.email?:"",
                    gender = currentProfile?.gender?:"na",
                    address = currentProfile?.address?:"",
                    dateOfBirth = formatDate(currentProfile?.dateOfBirth),
                    postalCode = currentProfile?.postalCode?:"",
                    phoneNumber = currentProfile?.phoneNumber?.toIntOrNull()?:0,
                    drivingLicenceExpiry="",
                    fullName = currentProfile?.fullName?:"",
                    drivingClassTypes = toDrivingClassPayloads(currentProfile?.drivingLicence),
                    drivingLicenceNumber = currentProfile?.drivingLicenceNumber?:"",
                )
            ).fold(ifLeft = {
                loadingState.value = false
                uiState.value = UiState.UiStateError(errorHelper.toReport(it))
            }, ifRight = {
                loadingState.value = false
                if (it.preferredName.isNullOrBlank().not()) {
                    // The analytics trait is updated only for a non-blank returned name.
                    analyticLogger.updatePreferredNameTrait(it.preferredName ?: "")
                }
                uiState.value = UiState.UiStateSuccess(it.preferredName.toString())
            })

        }
    }
}
