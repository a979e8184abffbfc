/*
 * Runs the app's entry screen. It waits for remote config to be ready, then syncs and watches
 * master data to emit update, maintenance or continue events. It also fetches the profile, builds
 * a registration payload from deep-link parameters and reports duplicate profiles. Every outcome
 * goes out through uiState, and loadingState is raised around the profile and duplicate-report
 * network calls. The master-data flow starts only when a caller collects observeFeatureFlags.
 */
package sg.bravetor.booking.entry.initial

import app.analytics.AnalyticsLogger
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.date.format.DateUtils
import app.logging.Logger2
import app.remote.api.AccountApi
import app.remote.api.AuthApi
import app.remote.api.SyncApi
import app.ui2.BaseViewModel
import app.util.decodeBase64UrlSafe
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import sg.bravetor.data.model.DrivingClassDeepLink
import sg.bravetor.domain.models.auth.register.DrivingClassTypePayload
import sg.bravetor.domain.models.auth.register.RegisterPayload
import sg.bravetor.domain.models.auth.register.ReportDuplicatePayload

@HiltViewModel
class InitialEntryViewModel @Inject constructor(
    private val firebaseRepository: SyncApi,
    private val authRepository: AuthApi,
    private val accountRepository: AccountApi,
    private val preferenceStorage: PreferenceStorage,
    private val errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger
) : BaseViewModel() {

    /**
     * Starts as RetryEvent, so a collector sees RetryEvent until master data arrives or an action
     * finishes; being a StateFlow, it holds only the latest event.
     */
    override val uiState = MutableStateFlow<InitialEvent>(InitialEvent.RetryEvent)

    val loadingState = MutableStateFlow(false)


    suspend fun observeFeatureFlags() {
        // Each true emission runs observeMasterData inside this collector. Kotlin flow collection
        // is sequential, so later config emissions wait until that inner collection returns.
        firebaseRepository.observeConfigReady().collect { show ->
            if (show) observeMasterData()
        }
    }

    private suspend fun observeMasterData() {
        // The backend's master data (sign-up's terms and policy links) is saved before the gates are followed.
        firebaseRepository.syncAll()
        firebaseRepository.observeMasterData().collect { data ->
            Logger2.appLogger.tag("MasterData").d(data.toString())
            // An update event is emitted only when the remote versionCode is above 197, for
            // example 198; forceUpdate picks the forced or optional event.
            if (data.versionCode > 197) {
                if (data.forceUpdate) {
                    uiState.value = InitialEvent.ForceUpdateEvent(
                        data.versionCode,
                        data.appUrl,
                        data.updateTitle,
                        data.updateMsg
                    )
                } else {
                    uiState.value = InitialEvent.NewUpdateEvent(
                        data.versionCode,
                        data.appUrl,
                        data.updateTitle,
                        data.updateMsg
                    )
                }
            }
            // Leaves the update event as the current state for one second before the maintenance
            // or continue event replaces it. A collector slower than that can miss the update
            // event, since the StateFlow keeps only the latest value.
            delay(1000)
            if (data.maintenanceMode) {
                uiState.value = InitialEvent.MaintenanceEvent(data.maintenanceTitle, data.maintenanceMsg)
            } else {
                uiState.value = InitialEvent.ContinueEvent
            }
        }
    }


    fun checkDuplicatePhone(duplicatePhone: String) {
        viewModelScope.launch {
            loadingState.value = true
            // The first lambda handles failure by clearing loading and emitting an error report;
            // the second handles success.
            accountRepository.fetchProfileAggregator().fold(
                {
                    loadingState.value = false
                    uiState.value = InitialEvent.ErrorEvent(errorHelper.toReport(it))
                },
                {
                    // The success event is set only after all the preference writes in this
                    // coroutine, so the profile event follows the stored values.
                    viewModelScope.launch {
                        preferenceStorage.savePrefString("is_kyc_verified", true.toString())
                        // A null profile or licence number stores the literal text "null", because
                        // Kotlin's toString on null gives that string.
                        preferenceStorage.savePrefString("nric", it?.drivingLicenceNumber.toString())
                        // An empty duplicatePhone leaves any previously stored value unchanged.
                        if (duplicatePhone.isNotEmpty()) preferenceStorage.savePrefString("duplicatephone", duplicatePhone)
                        loadingState.value = false
                        uiState.value = InitialEvent.GetProfileSuccessEvent(it)
                    }
                }
            )
        }
    }

    fun trackScreenView() {
        analyticLogger.logPushOpened()
    }

    fun registerFromParams(
        params: Map<String, String>,
        dateFormatter: DateUtils,
    ) {
        // Without a licences parameter the method returns and emits nothing.
        val licences = params["licences"]?.decodeBase64UrlSafe() ?: return
        val licenceStatus = params["licencestatus"]
        // Only the status "v" builds a payload; any other or missing status does nothing.
        if (licenceStatus == "v") {
            val json = Json { encodeDefaults = true }
            // Malformed licence JSON makes decodeFromString throw out of this call before any
            // state changes.
            val licencesArray = json.decodeFromString(ListSerializer(DrivingClassDeepLink.serializer()), licences)
            val nric = params["uinfin"] ?: "NA"
            val name = params["name"]?.decodeBase64UrlSafe() ?: "NA"
            val email = params["email"]?.lowercase(Locale.US)?.decodeBase64UrlSafe() ?: "NA"
            val address = params["address"]?.decodeBase64UrlSafe() ?: "NA"
            val unit = params["unit"]?.decodeBase64UrlSafe() ?: "NA"
            val postal = params["postal"]?.decodeBase64UrlSafe() ?: "NA"
            val dob = params["dob"]?.decodeBase64UrlSafe() ?: "NA"
            val formattedDOB = dateFormatter.convertDatePattern(dob, "yyyy-MM-dd", "dd/MM/yyyy")
            // A blank or missing expiry becomes "NA" without conversion; otherwise, for example,
            // "2030-05-01" becomes "01/05/2030".
            val expiry = params["expiry"]?.decodeBase64UrlSafe()?.takeIf { it.isNotBlank() }?.let {
                dateFormatter.convertDatePattern(it, "yyyy-MM-dd", "dd/MM/yyyy")
            } ?: "NA"
            // Each deep-link licence becomes one class entry with its issue date reformatted the
            // same way.
            val licenceMyInfoList = licencesArray.map {
                DrivingClassTypePayload(
                    drivingClassType = it.licenseClass.value,
                    drivingLicenceIssueDate = dateFormatter.convertDatePattern(it.issue.value, "yyyy-MM-dd", "dd/MM/yyyy")
                )
            }
            val registerPayload = RegisterPayload(
                address = address,
                unitNo = unit,
                dateOfBirth = formattedDOB,
                drivingClassTypes = licenceMyInfoList,
                drivingLicenceNo = nric,
                drivingLicenceExpiry = expiry,
                email = email,
                fullName = name,
                postalCode = postal
            )
            // Parsing runs on the caller's thread; only the "nric" save and the success event run
            // in the coroutine, with the save done first.
            viewModelScope.launch {
                preferenceStorage.savePrefString("nric", registerPayload.drivingLicenceNo)
                uiState.value = InitialEvent.OnMyInfoSuccessEvent(registerPayload)
            }
        }
    }

    fun reportDuplicateProfile() {
        viewModelScope.launch {
            // Reads the stored profile once. When it is null, countryCode is 0 and the string
            // fields become "null".
            val userProfile = preferenceStorage.observeUserProfile().first()
            loadingState.value = true
            val payload =
                ReportDuplicatePayload(
                    countryCode = userProfile?.countryCode ?: 0,
                    drivingLicenceNumber = userProfile?.drivingLicenceNumber.toString(),
                    email = userProfile?.email.toString(),
                    fullName = userProfile?.fullName.toString(),
                    preferredName = userProfile?.preferredName.toString(),
                    phoneNumber = userProfile?.phoneNumber.toString()
                )
            authRepository.reportDuplicate(payload).fold(
                {
                    loadingState.value = false
                    uiState.value = InitialEvent.ErrorEvent(errorHelper.toReport(it))
                },
                {
                    loadingState.value = false
                    // A successful report emits CloseEvent rather than a success payload.
                    uiState.value = InitialEvent.CloseEvent
                }
            )
        }
    }

}
