/*
 * Serves as the main screen's view model. It publishes outcomes as MainEvent values on uiState,
 * and derives read-only StateFlows from the stored profile and preferences: canProceed,
 * biometricEnabled, verifyAtConnect, phone and hasPendingAccount. Remote calls from
 * reportDuplicate, clearLocalCaches and checkDuplicatePhone return results whose fold maps each
 * branch onto an event. The caller must collect observeRefreshFlag; each true value it sees runs
 * fetchMasterData, which turns master data into update, maintenance or idle events. ClearedEvent
 * marks work in progress and drives isLoading.
 */
package sg.bravetor.booking.entry.main

import app.analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import app.ui2.BaseViewModel
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.date.format.DateUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import app.livechat.LiveChatManager
import app.logging.Logger2
import app.remote.api.AccountApi
import app.remote.api.AuthApi
import app.remote.api.SyncApi
import app.remote.api.TokenApi
import sg.bravetor.booking.livechat.LiveChatException
import sg.bravetor.data.model.DrivingClassDeepLink
import sg.bravetor.domain.models.auth.register.DrivingClassTypePayload
import sg.bravetor.domain.models.auth.register.RegisterPayload
import sg.bravetor.domain.models.auth.register.ReportDuplicatePayload
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import telemetry.TelemetryBinder
import app.util.decodeBase64UrlSafe
import java.util.Locale

open class DuplicateReportSink(
    private val preferenceStorage: PreferenceStorage,
    private val mainRepository: TokenApi,
    private val firebaseRepository: SyncApi,
    private val analyticLogger: AnalyticsLogger,
    private val accountRepository: AccountApi,
    private val authRepository: AuthApi,
    private val errorHelper: ErrorMapper,
    private val telemetryBinder: TelemetryBinder,
) : BaseViewModel() {
    /**
     * uiState holds one value, so a later write replaces an earlier one, and a slow collector may
     * never see a short-lived event such as ClearedEvent.
     */
    override val uiState: MutableStateFlow<MainEvent> = MutableStateFlow(MainEvent.RetryEvent)

    /**
     * Only applyProfile calls this, and it always passes false.
     */
    private suspend fun saveAuthFlag(enabled: Boolean) = preferenceStorage.savePrefBoolean("auth_flag", enabled)

    private suspend fun fetchMasterData() {
        // The backend's master data (contact topics, policy and terms, Checkout key) is saved before the gates are followed.
        firebaseRepository.syncAll()
        // collect suspends for as long as observeMasterData keeps emitting. Each emission is
        // handled in full, including the one-second delay, before the next one starts.
        firebaseRepository.observeMasterData().collect { updateInfo ->
            Logger2.rootTree.tag("MasterData").debug(updateInfo.toString())
            // Only versions above 197 raise an update event. For example, 198 with forceUpdate
            // true gives ForceUpdateEvent, while 197 or lower gives no update event at all.
            if (updateInfo.versionCode > 197) {
                if (updateInfo.forceUpdate) {
                    uiState.value = MainEvent.ForceUpdateEvent(
                        updateInfo.versionCode,
                        updateInfo.appUrl,
                        updateInfo.updateTitle,
                        updateInfo.updateMsg
                    )
                } else {
                    uiState.value = MainEvent.NewUpdateEvent(
                        updateInfo.versionCode,
                        updateInfo.appUrl,
                        updateInfo.updateTitle,
                        updateInfo.updateMsg
                    )
                }
            }
            // The pause leaves any update event in place for a second before the maintenance or
            // idle event below replaces it.
            delay(1000L)
            // This runs for every emission, so IdleEvent overwrites an earlier update event unless
            // maintenanceMode is set.
            if (updateInfo.maintenanceMode) {
                uiState.value = MainEvent.MaintenanceEvent(
                    updateInfo.maintenanceTitle,
                    updateInfo.maintenanceMsg
                )
            } else {
                uiState.value = MainEvent.IdleEvent
            }
        }
    }

    /**
     * auth_flag and update_banner are written before GetProfileSuccess is published, so observers
     * of that event find them already stored.
     */
    private suspend fun applyProfile(profile: ProfileAggregator) {
        saveAuthFlag(false)
        preferenceStorage.savePrefString("update_banner", "true")
        // Both comparisons ignore case. Status "active" with kycStatus "VERIFIED" stores "true",
        // while Active with any other kycStatus stores "false".
        if (profile.status.equals("Active", true) && profile.kycStatus.equals(
                "Verified",
                true
            )
        ) {
            preferenceStorage.savePrefString("is_kyc_verification_succeed", "true")
        } else {
            preferenceStorage.savePrefString("is_kyc_verification_succeed", "false")
        }
        uiState.value = MainEvent.GetProfileSuccess(profile)
    }

    /**
     * canProceed and verifyAtConnect share this flow. A null value means no stored profile, and it
     * is also the value before the first load.
     */
    private val profile = preferenceStorage.observeUserProfile().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    /**
     * This is true while the event is ClearedEvent, which reportDuplicate and checkDuplicatePhone
     * set before their remote calls.
     */
    private val isLoading =
        uiState.map { it is MainEvent.ClearedEvent }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )

    // True when the user may proceed: logged out, or logged in and neither suspended nor awaiting re-verification
    val canProceed = profile.map {
        val isLogin = it != null
        val isSuspended =
            it?.status?.equals("Banned", true) == true || it?.status?.equals(
                "Suspend",
                true
            ) == true
        val isReauth = (it?.status?.equals(
            "Active",
            true
        ) == true && it.kycStatus.equals("PendingUserVerification", true)
                )
        Logger2.rootTree.verbose("User logged in: $isLogin")
        Logger2.rootTree.verbose("User status suspended: $isSuspended")
        Logger2.rootTree.verbose("Is user reauth: $isReauth")
        // A null profile gives true. Status "Suspend" gives false, and Active with kycStatus
        // "PendingUserVerification" gives false. Until a subscriber starts the flow, it reads
        // false.
        !isLogin || ((!isSuspended) && (!isReauth))
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )
    /**
     * Eager start makes this track storage from creation, without waiting for a subscriber. Any
     * non-empty stored value counts as enabled.
     */
    val biometricEnabled =
        preferenceStorage.observeBio().map { !it.isNullOrEmpty() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

    /**
     * A missing profile and a false verifyAtConnect both read as false.
     */
    val verifyAtConnect = profile
        .map { profile -> profile?.verifyAtConnect ?: false }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    /**
     * This reads observeUserProfile directly instead of the shared profile flow. With no profile
     * it gives an empty string.
     */
    val phone = preferenceStorage.observeUserProfile().map { it?.phoneNumber.orEmpty() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ""
        )

    /**
     * A null or empty registration token gives false, which is also the initial value.
     */
    val hasPendingAccount = preferenceStorage.observeRegistrationToken().map { !it.isNullOrEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Stored profile, auth and cache are cleared before the repository's local caches. Only
     * LiveChatException from disconnect is caught; any other exception propagates to the caller.
     */
    suspend fun logout() {
        preferenceStorage.clearUserData()
        preferenceStorage.clearTokens()
        preferenceStorage.clearCache()
        preferenceStorage.saveKycDialogFlag("")
        // clearLocalCaches only launches its work, so logout moves on to analytics and disconnect
        // without waiting. DismissEvent arrives whenever that job ends.
        clearLocalCaches()
        analyticLogger.logLogout(true)
        analyticLogger.flush()
        analyticLogger.resetState()

        try {
            LiveChatManager.getInstance().disconnect()
        } catch (e: LiveChatException) {
            Logger2.rootTree.debug("Error Zendesk ${e.localizedMessage}")
        }
    }

    private fun clearLocalCaches() {
        viewModelScope.launch {
            // Both outcomes lead to DismissEvent, so the UI is dismissed whether or not
            // clearing the caches succeeds.
            mainRepository.clearLocalCaches()
                .fold(
                    { uiState.value = MainEvent.DismissEvent },
                    { uiState.value = MainEvent.DismissEvent }
                )
        }
    }

    /**
     * ClearedEvent is set first, so isLoading is true during the call. fold's first branch gives
     * RetryEvent and its second gives LogoutEvent.
     */
    fun reportDuplicate(reportDuplicatePayload: ReportDuplicatePayload) {
        viewModelScope.launch {
            uiState.value = MainEvent.ClearedEvent

            authRepository.reportDuplicate(reportDuplicatePayload)
                .fold(
                    { uiState.value = MainEvent.RetryEvent },
                    { uiState.value = MainEvent.LogoutEvent },
                )
        }
    }

    /**
     * A LiveChatException is only logged. Because of the launch, this returns before the
     * connection is made.
     */
    fun initZendesk() {
        viewModelScope.launch {
            try {
                LiveChatManager.getInstance().connect()
            } catch (e: LiveChatException) {
                Logger2.rootTree.debug("Error Zendesk ${e.localizedMessage}")
            }
        }
    }

    /**
     * The write happens in the background, and the caller does not wait for it.
     */
    fun resetSession() {
        viewModelScope.launch {
            preferenceStorage.savePrefBoolean("session_flag", false)
        }
    }

    /**
     * Any key may be passed. As with resetSession, the write is not awaited.
     */
    fun setIntPreference(key: String, value: Int) {
        viewModelScope.launch {
            preferenceStorage.savePrefInt(key, value)
        }
    }

    /**
     * Unlike the preference setters, the telemetry methods delegate at once without a coroutine.
     */
    fun stopTelemetry() {
        telemetryBinder.stop()
    }
    fun startTelemetry() {
        telemetryBinder.start()
    }

    /**
     * fetchMasterData's own collect runs inside this one, so a later true value is handled only
     * after the master data flow completes.
     */
    suspend fun observeRefreshFlag() {
        firebaseRepository.observeConfigReady()
            .collect { shouldRefresh ->
                if (shouldRefresh) {
                    fetchMasterData()
                }
            }
    }

    /**
     * User data is cleared first, then the session. Tokens, cache and the KYC dialog flag stay
     * untouched, unlike in logout.
     */
    fun clearPreferences() {
        viewModelScope.launch {
            preferenceStorage.clearUserData()
            preferenceStorage.clearSession()
        }
    }

    /**
     * With the default empty string, no duplicatephone preference is written.
     */
    fun checkDuplicatePhone(duplicatePhone: String = "") {
        viewModelScope.launch {
            uiState.value = MainEvent.ClearedEvent
            // A failure is mapped through errorHelper to an Error event. A null aggregator leaves
            // the fold without a new event, so uiState stays at ClearedEvent.
            accountRepository.fetchProfileAggregator()
                .fold(
                    { uiState.value = MainEvent.Error(errorHelper.toReport(it)) },
                    { aggregator ->
                        aggregator ?: return@fold
                        // The writes and applyProfile run in order inside this launch, so the
                        // profile, is_kyc_verified and nric are stored before GetProfileSuccess is
                        // emitted.
                        viewModelScope.launch {
                            preferenceStorage.saveUserProfile(aggregator)
                            preferenceStorage.savePrefString(
                                "is_kyc_verified",
                                "true"
                            )
                            preferenceStorage.savePrefString(
                                "nric",
                                aggregator.drivingLicenceNumber.toString()
                            )
                            if (duplicatePhone.isNotEmpty()) {
                                preferenceStorage.savePrefString("duplicatephone", duplicatePhone)
                            }
                            applyProfile(aggregator)
                        }
                    }
                )
        }
    }

    fun initTelemetry(
        vendor: String,
        apiKey: String,
        countryCode: String,
        apiUrl: String
    ) {
        // The four values are passed through in the same order.
        telemetryBinder.configure(vendor, apiKey, countryCode, apiUrl)
    }

    /**
     * Nothing is emitted unless licencestatus is exactly "v" and licences is present.
     */
    fun submitRegistration(params: Map<String, String?>, dateFormatter: DateUtils) {
       viewModelScope.launch {
           val licensestatus = params["licencestatus"]
           // Each %22 is restored to a double quote before base64 decoding.
           val licencesJson = params["licences"]
                ?.replace("%22", "\"")
                ?.decodeBase64UrlSafe()
           if (licensestatus == "v" && licencesJson != null) {
                // ignoreUnknownKeys lets licence entries carry fields that DrivingClassDeepLink
                // does not declare. A malformed list throws inside the coroutine, so no event is
                // emitted.
                val json = Json {
                    ignoreUnknownKeys = true
                }
                val licences: List<DrivingClassDeepLink> =
                    json.decodeFromString(ListSerializer(DrivingClassDeepLink.serializer()), licencesJson)
                // A blank or missing uinfin becomes "NA". Unlike the other fields, it is used as
                // given, without base64 decoding.
                val uinfin = params["uinfin"].let { if (it.isNullOrBlank()) "NA" else it }
                val name = params["name"]?.takeIf { it.isNotBlank() }?.decodeBase64UrlSafe() ?: "NA"
               val email = params["email"]?.takeIf { it.isNotBlank() }?.lowercase(Locale.US)?.decodeBase64UrlSafe() ?: "NA"
                val address = params["address"]?.takeIf { it.isNotBlank() }?.decodeBase64UrlSafe() ?: "NA"
                val unit = params["unit"]?.takeIf { it.isNotBlank() }?.decodeBase64UrlSafe() ?: "NA"
                val postal = params["postal"]?.takeIf { it.isNotBlank() }?.decodeBase64UrlSafe() ?: "NA"
               // dob is decoded even when blank. When it is missing, "NA" is passed to
               // convertDatePattern.
               val dob = params["dob"]?.decodeBase64UrlSafe() ?: "NA"
               // A decoded "1990-05-31" becomes "31/05/1990".
               val dobMyDate = dateFormatter.convertDatePattern(dob, "yyyy-MM-dd", "dd/MM/yyyy")
               // A missing expiry, or one blank after decoding, becomes "NA" without going through
               // dateFormatter.convertDatePattern.
               val exp = params["expiry"]?.decodeBase64UrlSafe()?.takeIf { it.isNotBlank() }
                   ?.let { originalDate ->
                        dateFormatter.convertDatePattern(originalDate, "yyyy-MM-dd", "dd/MM/yyyy")
               } ?: "NA"
               // frontDrivingLicenceFile is always empty here, and missing text fields arrive as
               // "NA".
               val payload = RegisterPayload(
                   address = address,
                   drivingClassTypes = licences.map {
                       // Each licence's issue date is converted the same way, so an entry issued
                       // on "2015-01-20" yields "20/01/2015".
                       DrivingClassTypePayload(drivingClassType = it.licenseClass.value, drivingLicenceIssueDate = dateFormatter.convertDatePattern(it.issue.value, "yyyy-MM-dd", "dd/MM/yyyy"))
                    },
                   dateOfBirth = dobMyDate,
                   drivingLicenceNo = uinfin,
                   drivingLicenceExpiry = exp,
                   email = email,
                   fullName = name,
                   frontDrivingLicenceFile = "",
                   postalCode = postal,
                   unitNo = unit)
               // nric is stored before MainEvent.OnMyInfoSuccess is emitted.
               preferenceStorage.savePrefString("nric", payload.drivingLicenceNo)

               // Only the licencestatus "v" path reaches this; on any other path uiState is left
               // unchanged.
               uiState.value = MainEvent.OnMyInfoSuccess(payload)
           }
       }
    }
}
