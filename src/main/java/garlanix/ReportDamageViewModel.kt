/*
 * Runs the exterior damage report for one booking in pre-trip, active-trip or post-trip mode, with
 * the booking id, trip status and mileage read from saved state. Each side's radio value comes
 * from a preference flow, and its photo count comes from the local report repository;
 * checkFormState combines the two to enable or disable the submit button. submitReport and
 * resubmitReport send the side list through createIssueVsr. onIssuesSubmitted then saves the
 * pending flags, logs completion traits, and either updates mileage (pre-trip) or completes the
 * report and ends the trip (post-trip). Every outcome is published as a TripEndState on uiState.
 * refreshSectionCounts and loadPendingFlags must run before checkFormState or the tracking calls,
 * or those read zero counts and false flags.
 */
package garlanix

import analytics.PendingReportedSide
import analytics.SubmitPendingReportAnalyticsModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.remote.api.BookingApi
import app.remote.api.IssueApi
import app.ui2.BaseViewModel
import app.common3.Either
import app.logging.Logger2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.common.ErrorMapper
import app.common.AnalyticsLogger as FirebaseAnalyticHelper
import app.common.PreferenceStorage
import common.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.local.UserReportRepository
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CreateEndTripPayload
import sg.bravetor.domain.models.userissue.CarSection
import sg.bravetor.domain.models.userissue.CreateIssueVsrRequest
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.trip.ZendeskSessionProxy
import app.trip.EndTripProxy
import control.VehicleControlRepository
import java.util.Calendar

/**
 * Hilt supplies the collaborators; savedStateHandle is read only in init, for booking_id,
 * trip_status and mileage.
 */
@HiltViewModel
class ReportDamageViewModel @Inject constructor(
    private val userReportedImageLocal: UserReportRepository,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
    internal val errorHelper: ErrorMapper,
    private val bookingRepository: BookingApi,
    private val userIssueRepository: IssueApi,
    private val reportIssueProxy: ZendeskSessionProxy,
    private val orchestrator: EndTripProxy,
    private val vehicleControlRepository: VehicleControlRepository,
    private val firebaseAnalyticHelper: FirebaseAnalyticHelper,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Filled only by loadPendingFlags from the "$bookingId.pending.*" strings and false until
     * then; they drive checkFormState in activeTrip and trackPendingReport.
     */
    private var frontChecked: Boolean = false
    private var driverSideChecked: Boolean = false
    private var backChecked: Boolean = false
    private var passengerSideChecked: Boolean = false
    /**
     * Set only when endTrip finds the mileage charge not OK; finishTrip needs it to finish the
     * trip.
     */
    private var bookingDetail: BookingDetail? = null
    private var isIgnitionOn = false
    private var isLightOn = false
    private var isDriverDoorOpen = false
    private var isPassengerDoorOpen = false

    /**
     * Photo counts per side, recomputed by refreshSectionCounts; checkFormState requires a count
     * above zero besides radio value 1.
     */
    internal var frontCount = 0
    internal var driverSideCount = 0
    internal var backCount = 0
    internal var passengerSideCount = 0

    /**
     * Starts Idle; every state change in this class is written through stateFlow(), which returns
     * this same flow.
     */
    override val uiState = MutableStateFlow<TripEndState>(TripEndState.Idle)
    /**
     * Defaults to "" when absent, but submitIssues, updateMileage and removeAuthKeys call toInt on
     * it, which throws NumberFormatException unless it is numeric.
     */
    private var bookingId: String
    /**
     * Compared against "preTrip", "activeTrip" and "postTrip"; the "" default takes the
     * non-post-trip branches and builds no car sections.
     */
    internal var tripStatus: String
    private var mileage: Int

    /**
     * Writable form state; getFormState exposes it read-only through formStateView, and both
     * updaters use update so concurrent copies are not lost.
     */
    internal val formState = MutableStateFlow(ButtonState())
    private val formStateView: StateFlow<ButtonState>

    // Radio state per side: 1 marks a photographed side, 2 a side left pending
    internal val frontState: StateFlow<Int?>
    internal var driverSideState: StateFlow<Int?>
    internal var backState: StateFlow<Int?>
    internal var passengerSideState: StateFlow<Int?>

    /**
     * Both start empty and are set by setBookingInfo; analytics events and removeAuthKeys send
     * whatever value is current.
     */
    private var bookingNum: String
    private var terminalId: String

    /**
     * True exactly while uiState holds TripEndState.Loading.
     */
    private val loadingState: StateFlow<Boolean>

    companion object {}

    init {
        bookingId = savedStateHandle["booking_id"] ?: ""
        tripStatus = savedStateHandle["trip_status"] ?: ""
        mileage = savedStateHandle["mileage"] ?: 0
        formStateView = formState

        // Post-trip radios get their own key namespace, so pre-trip choices do not show in the
        // post-trip form; e.g. booking "123" in postTrip reads
        // "123.EndTrip.ReportDamage.ivRadioBtn.Front".
        val baseKey = if (tripStatus == "postTrip") {
            "$bookingId.EndTrip.ReportDamage"
        } else {
            "$bookingId.ReportDamage"
        }

        // Eagerly starts collecting at once so .value is usable without a subscriber; until the
        // preference emits, it is null, which counts as neither 1 nor 2.
        frontState = preferenceStorage.getIntFlow("$baseKey.ivRadioBtn.Front")
            .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = null)
        driverSideState = preferenceStorage.getIntFlow("$baseKey.ivRadioBtn.DriverSide")
            .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = null)
        backState = preferenceStorage.getIntFlow("$baseKey.ivRadioBtn.Back")
            .distinctUntilChanged()
            .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = null)
        passengerSideState = preferenceStorage.getIntFlow("$baseKey.ivRadioBtn.PassSide")
            .distinctUntilChanged()
            .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = null)

        bookingNum = ""
        terminalId = ""

        // WhileSubscribed(5000L) keeps the mapping alive for five seconds after the last collector
        // leaves, and shows false before the first mapped value.
        loadingState = stateFlow()
            .map { it is TripEndState.Loading }
            .stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000L), initialValue = false)

        // Launched asynchronously, so "Trip_Status" may not be stored yet when the first public
        // call runs.
        viewModelScope.launch {
            Logger2.log("Saving trip status: ${getTripStatus()}")
            saveKeyValue("Trip_Status", getTripStatus())
        }
    }

    /**
     * Logs the failure to Crashlytics and Logger2 and wraps it in Result.failure; removeAuthKeys
     * ignores that returned Result.
     */
    private val errorHandler: (Throwable) -> Result<Unit> = { error ->
        firebaseCrashlytics.log("CT_AUTH_KEY_REMOVE")
        Logger2.logException(error)
        Result.failure(error)
    }

    /**
     * Builds one CarSection or returns null. In preTrip only a side at radio value 1 yields a
     * section, e.g. Front at 1 gives CarSection("front", false, ""); preTrip sides at 2 or null
     * and every activeTrip side give null. In postTrip every known side yields a section from its
     * stored description and checked flag.
     */
    private suspend fun buildCarSection(section: String): CarSection? {
        val stateMap = mapOf(
            "Front" to frontState,
            "Back" to backState,
            "driverSide" to driverSideState,
            "passengerSide" to passengerSideState
        )

        // Map keys match the names submitIssues passes; an unknown name gives a null value, which
        // is never 1.
        if (tripStatus == "preTrip" && stateMap[section]?.value == 1) {
            val normalizedName = if (section == "Front" || section == "Back") section.lowercase() else section
            return CarSection(normalizedName, false, "")
        }

        // Pre-trip sides not at 1 end here as well.
        if (tripStatus != "postTrip") {
            return null
        }

        val description: String
        val checked: Boolean
        when (section) {
            "Front" -> {
                description = preferenceStorage.getString("ReportIssue.desc.Front.$bookingId")
                // first() takes the current stored boolean, suspending until the flow emits once.
                checked = preferenceStorage.getBooleanFlow("ReportIssue.checked.Front.$bookingId").first()
            }
            "Back" -> {
                description = preferenceStorage.getString("ReportIssue.desc.Back.$bookingId")
                checked = preferenceStorage.getBooleanFlow("ReportIssue.checked.Back.$bookingId").first()
            }
            "passengerSide" -> {
                description = preferenceStorage.getString("ReportIssue.desc.PassSide.$bookingId")
                checked = preferenceStorage.getBooleanFlow("ReportIssue.checked.PassSide.$bookingId").first()
            }
            "driverSide" -> {
                description = preferenceStorage.getString("ReportIssue.desc.DriverSide.$bookingId")
                checked = preferenceStorage.getBooleanFlow("ReportIssue.checked.DriverSide.$bookingId").first()
            }
            else -> {
                description = ""
                checked = false
            }
        }

        // Only "front" and "back" are lowercased; the side names keep their camel case in the
        // request.
        val name = if (section == "Front" || section == "Back") section.lowercase() else section
        return CarSection(name, checked, description)
    }

    /**
     * Sections are gathered in the fixed order Front, driverSide, Back, passengerSide, and nulls
     * are dropped.
     */
    private suspend fun submitIssues() {
        val carSections = mutableListOf<CarSection>()
        listOf("Front", "driverSide", "Back", "passengerSide").forEach { name ->
            buildCarSection(name)?.let { carSections.add(it) }
        }

        // submitReport already shows Loading; resubmitReport skips it in postTrip, and this keeps
        // that choice.
        if (tripStatus != "postTrip") {
            showInProgress()
        }

        val result = userIssueRepository.createIssueVsr(
            CreateIssueVsrRequest(bookingId.toInt(), tripStatus, carSections)
        )
        // A failure becomes an Error state; success continues into onIssuesSubmitted in the same
        // coroutine.
        result.foldSuspend(
            { error -> stateFlow().value = TripEndState.Error(errorHelper.toReport(error)) },
            { onIssuesSubmitted() }
        )
    }

    /**
     * Clears local report images, marks the fragment done and emits Done; in postTrip, endTrip
     * then launches its own coroutine, so Done is shown before the end-trip outcome replaces it.
     */
    private suspend fun completeReport() {
        if (tripStatus != "postTrip") {
            showInProgress()
        }
        userReportedImageLocal.clearReports()
        saveFragmentState(true)
        stateFlow().value = TripEndState.Done
        if (tripStatus == "postTrip") {
            endTrip()
        }
    }

    /**
     * Only a failure changes state; on success the state onIssuesSubmitted set stays.
     */
    private suspend fun updateMileage() {
        val result = bookingRepository.updateMileage(bookingId.toInt(), mileage)
        result.fold(
            { error -> stateFlow().value = TripEndState.Error(errorHelper.toReport(error)) },
            { }
        )
    }

    private fun boolToString(value: Boolean): String = if (value) "true" else "false"

    /**
     * Reads "pending_inspection.$bookingId", a different key from the "pending.$bookingId" string
     * that submitReport writes.
     */
    private suspend fun isPendingInspection(): Boolean {
        return preferenceStorage.getBooleanFlow("pending_inspection.$bookingId").first()
    }

    /**
     * Runs after a successful issue submit. Example: preTrip, no side at 2, no pending inspection:
     * pending flags saved as all false, pre-trip trait logged, Idle, then mileage update.
     * activeTrip clears the pending flags and does neither follow-up.
     */
    private suspend fun onIssuesSubmitted() {
        if (tripStatus != "postTrip") {
            if (isPendingInspection()) {
                saveFragmentState(true)
            }
        }
        if (tripStatus != "activeTrip") {
            savePendingStates()
        } else {
            clearPendingStates()
        }
        // Completion traits are logged only when no side was left pending at value 2.
        if (!hasAnyDamageReported()) {
            if (tripStatus == "postTrip") {
                logPostTripCompleted()
            } else {
                logPreTripCompleted()
            }
        }
        // Outside postTrip, a pending inspection shows Cancelled; every other case returns to
        // Idle.
        if (tripStatus == "postTrip") {
            stateFlow().value = TripEndState.Idle
        } else if (isPendingInspection()) {
            stateFlow().value = TripEndState.Cancelled
        } else {
            stateFlow().value = TripEndState.Idle
        }
        if (tripStatus == "preTrip") {
            updateMileage()
        } else if (tripStatus == "postTrip") {
            completeReport()
        }
    }

    /**
     * A null detail or a null charge result counts as OK; only an explicit false stops endTrip at
     * Dismissed.
     */
    private fun isMileageChargeOk(detail: BookingDetail?): Boolean {
        if (detail == null) return true
        val mileageChargeResult = detail.isMileageChargeSuccessful
        if (mileageChargeResult != null) {
            return mileageChargeResult
        }
        return true
    }

    /**
     * Writes "false" strings, the same format loadPendingFlags compares against "true".
     */
    private suspend fun clearPendingStates() {
        saveKeyValue("$bookingId.pending.Front", boolToString(false))
        saveKeyValue("$bookingId.pending.driverSide", boolToString(false))
        saveKeyValue("$bookingId.pending.Back", boolToString(false))
        saveKeyValue("$bookingId.pending.passengerSide", boolToString(false))
    }

    private suspend fun markBookingEnded() {
        preferenceStorage.putBoolean("is_booking_ended.$bookingId", true)
    }

    private suspend fun saveKeyValue(key: String, value: String) {
        preferenceStorage.putString(key, value)
    }

    /**
     * A side is stored as pending when its radio value is 2. Example: only Back at 2 writes "true"
     * for Back and "false" for the other three, plus the submit time as a millisecond string
     * produced by DateUtils.
     */
    private suspend fun savePendingStates() {
        saveKeyValue("$bookingId.pending.Front", boolToString(frontState.value == 2))
        saveKeyValue("$bookingId.pending.driverSide", boolToString(driverSideState.value == 2))
        saveKeyValue("$bookingId.pending.Back", boolToString(backState.value == 2))
        saveKeyValue("$bookingId.pending.passengerSide", boolToString(passengerSideState.value == 2))
        val nowMillis = DateUtils.toMillis(DateUtils.formatDate(Calendar.getInstance().time, true))
        saveKeyValue("$bookingId.pending_inspection_submit_time", nowMillis.toString())
    }

    /**
     * Stores the done flag as the string "true" or "false" under
     * "ReportDamageFragment.$bookingId".
     */
    private suspend fun saveFragmentState(done: Boolean) {
        val value = if (done) "true" else "false"
        saveKeyValue("ReportDamageFragment.$bookingId", value)
    }

    private fun logBookingDetail(detail: BookingDetail) {
        analyticLogger.logBookingCompleted(detail)
    }

    /**
     * Pairs with startReportIssue: one opens the Zendesk session, this one logs it out, each on
     * viewModelScope.
     */
    fun cancelReportIssue() {
        viewModelScope.launch { reportIssueProxy.logoutZendeskSession() }
    }

    fun showInitial() {
        stateFlow().value = TripEndState.Idle
    }

    fun showInProgress() {
        stateFlow().value = TripEndState.Loading
    }

    /**
     * Only stores the values; call before tracking or removeAuthKeys so that bookingNum and
     * terminalId are not empty.
     */
    fun setBookingInfo(
        bookingNum: String,
        terminalId: String,
        isIgnitionOn: Boolean,
        isLightOn: Boolean,
        isDriverDoorOpen: Boolean,
        isPassengerDoorOpen: Boolean
    ) {
        this.bookingNum = bookingNum
        this.terminalId = terminalId
        this.isIgnitionOn = isIgnitionOn
        this.isLightOn = isLightOn
        this.isDriverDoorOpen = isDriverDoorOpen
        this.isPassengerDoorOpen = isPassengerDoorOpen
    }

    /**
     * Outside activeTrip a side passes when it is at 1 with a count above zero, or at 2; e.g.
     * Front at 1 with frontCount 0 disables the button. In activeTrip, && binds tighter than ||,
     * so a side not flagged pending always passes, and a pending side needs value 1 and a positive
     * count.
     */
    fun checkFormState() {
        val sideStates = listOf(frontState, driverSideState, backState, passengerSideState)
        var sideResults: List<Boolean> = sideStates.map { state ->
            val photoTaken = state.value == 1 && (
                when (state) {
                    frontState -> frontCount
                    driverSideState -> driverSideCount
                    backState -> backCount
                    passengerSideState -> passengerSideCount
                    else -> 0
                }
                ) > 0
            val damageReported = state.value == 2
            photoTaken || damageReported
        }
        val pendingFlags = listOf(frontChecked, driverSideChecked, backChecked, passengerSideChecked)
        val sideCounts = listOf(frontCount, driverSideCount, backCount, passengerSideCount)
        if (tripStatus == "activeTrip") {
            sideResults = pendingFlags.mapIndexed { index, pending ->
                val photoTaken =
                    listOf(frontState, driverSideState, backState, passengerSideState)[index].value == 1
                !pending || photoTaken && sideCounts[index] > 0
            }
        }
        updateFormState(sideResults.all { it })
    }

    /**
     * clearSession and resetConnection each run in their own runCatching, so a failure in the
     * first still lets the second run; the result is always success.
     */
    suspend fun removeAuthKeys(): Result<Unit> {
        firebaseAnalyticHelper.logEvent("CT_AUTH_KEY_REMOVE", terminalId, bookingId.toInt())
        runCatching { vehicleControlRepository.clearSession() }.exceptionOrNull()?.let { errorHandler(it) }
        runCatching { vehicleControlRepository.resetConnection() }.exceptionOrNull()?.let { errorHandler(it) }
        return Result.success(Unit)
    }

    /**
     * Ends the trip with the stored booking id and mileage. Listed EV codes go to EvError and
     * other failures to Error. Success clears the booking data, then stops at Dismissed if the
     * mileage charge failed, or otherwise removes keys and emits EndTripSuccess.
     */
    fun endTrip() {
        viewModelScope.launch {
            val payload = CreateEndTripPayload(getBookingId(), getMileage())
            val result = orchestrator.endTrip(payload)
            if (!result.isSuccess) {
                // A failed result with no exception still gets mapped through a plain Throwable.
                val error = result.exceptionOrNull() ?: Throwable()
                // Codes 21063 and 26010–26019 (until excludes 26020) go to TripEndState.EvError
                // instead of the generic error.
                if (error is DataException.Api &&
                    (error.errorCode == 21063 || error.errorCode in 26010 until 26020)
                ) {
                    stateFlow().value = TripEndState.EvError(error)
                    return@launch
                }
                stateFlow().value = TripEndState.Error(errorHelper.toReport(error))
                return@launch
            }
            // A success carrying no detail emits nothing, leaving the earlier Done state.
            val detail = result.getOrNull() ?: return@launch
            logBookingDetail(detail)
            // Booking data is cleared before the mileage check, so the Dismissed path has cleared
            // it too.
            preferenceStorage.clearBookingData(getBookingId())
            if (!isMileageChargeOk(detail)) {
                bookingDetail = detail
                // finishTrip later completes this path using the stored bookingDetail.
                stateFlow().value = TripEndState.Dismissed
                return@launch
            }
            // Keys are removed before the booking is marked ended and EndTripSuccess is emitted.
            removeAuthKeys()
            markBookingEnded()
            stateFlow().value = TripEndState.EndTripSuccess(detail)
        }
    }

    fun getBackCount(): Int = backCount

    fun logPostTripCompleted() {
        analyticLogger.identifyUserTraits(mapOf("Completed Posttrip Report" to true))
    }

    fun getBookingDetail(): BookingDetail? = bookingDetail

    fun logPreTripCompleted() {
        analyticLogger.identifyUserTraits(mapOf("Completed Pretrip Report" to true))
    }

    fun getBookingId(): String = bookingId
    fun getBookingNum(): String = bookingNum
    fun getFormState(): StateFlow<ButtonState> = formStateView
    fun getDriverSideCount(): Int = driverSideCount
    fun getFrontCount(): Int = frontCount

    /**
     * Shows Loading, recounts entries per side name, then emits Closed. Example: sides ["Front",
     * "Front", "Back"] give front 2, back 1 and 0 for both sides.
     */
    suspend fun refreshSectionCounts() {
        withContext(viewModelScope.coroutineContext) {
            showInProgress()
            val sections = userReportedImageLocal.getReportedSides(getBookingId(), "exterior", getTripStatus())
            frontCount = sections.count { it == "Front" }
            driverSideCount = sections.count { it == "driverSide" }
            backCount = sections.count { it == "Back" }
            passengerSideCount = sections.count { it == "passengerSide" }
            stateFlow().value = TripEndState.Closed
        }
    }

    fun getLoadingState(): StateFlow<Boolean> = loadingState
    fun getMileage(): Int = mileage
    fun getPassengerSideCount(): Int = passengerSideCount

    /**
     * Only the exact string "true" sets a flag; a missing or other value leaves it false.
     */
    suspend fun loadPendingFlags() {
        frontChecked = preferenceStorage.getString("$bookingId.pending.Front") == "true"
        driverSideChecked = preferenceStorage.getString("$bookingId.pending.driverSide") == "true"
        backChecked = preferenceStorage.getString("$bookingId.pending.Back") == "true"
        passengerSideChecked = preferenceStorage.getString("$bookingId.pending.passengerSide") == "true"
    }

    fun getBackState() = backState
    fun isBackChecked() = backChecked
    fun getDriverSideState() = driverSideState
    fun isDriverSideChecked() = driverSideChecked
    fun getFrontState() = frontState
    fun isFrontChecked() = frontChecked
    fun getPassengerSideState() = passengerSideState
    fun isPassengerSideChecked() = passengerSideChecked
    fun getTripStatus(): String = tripStatus

    fun stateFlow(): MutableStateFlow<TripEndState> = uiState

    fun startReportIssue() {
        viewModelScope.launch { reportIssueProxy.initZendeskSession() }
    }

    /**
     * True when any side's radio value is 2; null or 1 values do not count.
     */
    fun hasAnyDamageReported(): Boolean {
        return frontState.value == 2 ||
            driverSideState.value == 2 ||
            backState.value == 2 ||
            passengerSideState.value == 2
    }

    /**
     * Does nothing unless endTrip stored a detail on its Dismissed path; it then runs the same key
     * removal and success steps endTrip skipped.
     */
    fun finishTrip() {
        viewModelScope.launch {
            val detail = getBookingDetail() ?: return@launch
            removeAuthKeys()
            markBookingEnded()
            stateFlow().value = TripEndState.EndTripSuccess(detail)
        }
    }

    /**
     * The flag key is the booking id plus the layout id, e.g. "123.summary" for booking "123".
     */
    fun saveLayoutFlag(layoutId: String, opened: Boolean) {
        viewModelScope.launch {
            val key = "${getBookingId()}.$layoutId"
            preferenceStorage.putBoolean(key, opened)
        }
    }

    /**
     * Always shows Loading, resets "pending.$bookingId" to "false", and marks first load "done"
     * unless it was "bottom_sheet".
     */
    fun submitReport() {
        viewModelScope.launch {
            showInProgress()
            saveKeyValue("pending.${getBookingId()}", "false")
            val firstLoad = preferenceStorage.getString("first_load.${getBookingId()}")
            if (firstLoad != "bottom_sheet") {
                saveKeyValue("first_load.${getBookingId()}", "done")
            }
            submitIssues()
        }
    }

    /**
     * Stores the given string as is under "pending.$bookingId"; submitReport and resubmitReport
     * overwrite it with "false".
     */
    fun setPendingState(state: String) {
        viewModelScope.launch {
            saveKeyValue("pending.${getBookingId()}", state)
        }
    }

    /**
     * The key gets the booking id prefix, the same prefix that the radio keys built in init start
     * with; the state then returns to Idle.
     */
    suspend fun saveInspectionValue(key: String, value: Int) {
        preferenceStorage.savePrefInt("$bookingId.$key", value)
        showInitial()
    }

    /**
     * Sends the *Checked flags, so they are only accurate after loadPendingFlags.
     */
    fun trackPendingReport() {
        val model = SubmitPendingReportAnalyticsModel(
            bookingNum,
            listOf(
                PendingReportedSide(TrackingEvent.MP_FRONT.label, frontChecked),
                PendingReportedSide(TrackingEvent.MP_DRIVER_SIDE.label, driverSideChecked),
                PendingReportedSide(TrackingEvent.MP_BACK.label, backChecked),
                PendingReportedSide(TrackingEvent.MP_PASSENGER_SIDE.label, passengerSideChecked)
            )
        )
        analyticLogger.logPendingReportSubmitted(model)
    }

    /**
     * Screen event for the post-trip photo step, carrying only the booking number.
     */
    fun trackPostTripPhotos() {
        analyticLogger.logCustomEvent(
            TrackingEvent.MP_SCREEN_TAKE_POSTTRIP_PHOTOS.label,
            mapOf(TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNum)
        )
    }

    fun trackPostTripCancel() {
        analyticLogger.logCustomEvent(
            TrackingEvent.MP_TAP_TAKE_POSTTRIP_PHOTOS_CANCEL.label,
            mapOf(TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNum)
        )
    }

    /**
     * Each side reports true only at radio value 1; sides at 2 or null report false.
     */
    fun trackPostTripSubmit() {
        analyticLogger.logCustomEvent(
            TrackingEvent.MP_TAP_TAKE_POSTTRIP_PHOTOS_SUBMIT.label,
            mapOf(
                TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNum,
                TrackingEvent.MP_FRONT.label to (frontState.value == 1),
                TrackingEvent.MP_DRIVER_SIDE.label to (driverSideState.value == 1),
                TrackingEvent.MP_BACK.label to (backState.value == 1),
                TrackingEvent.MP_PASSENGER_SIDE.label to (passengerSideState.value == 1),
            )
        )
    }

    fun trackPreTripPhotos() {
        analyticLogger.logCustomEvent(
            TrackingEvent.MP_SCREEN_TAKE_PRETRIP_PHOTOS.label,
            mapOf(TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNum)
        )
    }

    fun trackPreTripCancel() {
        analyticLogger.logCustomEvent(
            TrackingEvent.MP_TAP_TAKE_PRETRIP_PHOTOS_CANCEL.label,
            mapOf(TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNum)
        )
    }

    /**
     * Same side payload as trackPostTripSubmit, under the pre-trip submit event.
     */
    fun trackPreTripSubmit() {
        analyticLogger.logCustomEvent(
            TrackingEvent.MP_TAP_TAKE_PRETRIP_PHOTOS_SUBMIT.label,
            mapOf(
                TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNum,
                TrackingEvent.MP_FRONT.label to (frontState.value == 1),
                TrackingEvent.MP_DRIVER_SIDE.label to (driverSideState.value == 1),
                TrackingEvent.MP_BACK.label to (backState.value == 1),
                TrackingEvent.MP_PASSENGER_SIDE.label to (passengerSideState.value == 1),
            )
        )
    }

    /**
     * Changes only isEnable and keeps the current button text.
     */
    fun updateFormState(enabled: Boolean) {
        formState.update { it.copy(isEnable = enabled) }
    }

    /**
     * Unlike submitReport, this skips Loading in postTrip and blanks the stored submit time first;
     * savePendingStates writes a new time afterwards, except in activeTrip.
     */
    fun resubmitReport() {
        viewModelScope.launch {
            if (getTripStatus() != "postTrip") {
                showInProgress()
            }
            val firstLoad = preferenceStorage.getString("first_load.${getBookingId()}")
            if (firstLoad != "bottom_sheet") {
                saveKeyValue("first_load.${getBookingId()}", "done")
            }
            saveKeyValue("pending.${getBookingId()}", "false")
            saveKeyValue("${getBookingId()}.pending_inspection_submit_time", "")
            submitIssues()
        }
    }

    /**
     * Changes only the text and keeps the enabled flag that checkFormState set.
     */
    fun setSubmitButtonText(text: String) {
        formState.update { it.copy(text = text) }
    }
}
