/*
 * Backs the booking detail screen. It loads a booking by id, turns the booking's status into a set
 * of boolean flows that show or hide controls, and publishes each operation's outcome as a
 * BookingAction on uiState. Vehicle commands (connect, lock, unlock, hazard lights, end-session
 * check) go through VehicleControlRepository. Each command logs analytics and telemetry events
 * whose names carry a prefix picked from the booking's token provider. startBooking is the entry
 * point: through applyBookingDetail it stores the booking, picks that prefix and initializes the
 * vehicle, and later commands and log calls read those values. Per-booking progress flags (first
 * load, pending inspection, report-damage state, booking ended) live in PreferenceStorage under
 * keys that embed bookingId.
 */
package booking.detail

import app.analytics.AnalyticsLogger as AnalyticLogger
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui2.BaseViewModel
import common.DateUtils
import common.ErrorHelper
import app.common.PreferenceStorage
import app.common.StringProvider
import app.model.AppConfig as FeatureConfig
import control.VehicleControlRepository
import app.logging.datadog.DatadogLogger
import errors.AuthException
import errors.BluetoothException
import errors.CodedException
import errors.GattException
import errors.ServiceException
import zd.EventBus
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import java.util.Locale
import kotlinx.coroutines.withContext
import app.data.dao.SavedLocationsDao as SavedLocationsLocal
import app.logging.Logger
import app.menu.MenuRowAttribute
import app.common.AnalyticsLogger as FirebaseAnalyticsHelper
import repository.BookingRepository
import app.userissue.data.UserIssueRepository
import resources.R
import sg.bravetor.data.model.entity.SavedLocationsEntity
import sg.bravetor.data.model.request.booking.BookingCancelRequest
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.booking.CleanlinessRatingPayload
import sg.bravetor.domain.models.booking.PreTripSides
import sg.bravetor.domain.models.booking.PreTripStatus
import sg.bravetor.domain.models.rent.TelemetryActivityLogDetail
import sg.bravetor.domain.models.rent.TelemetryActivityPayload
import telemetry.VehicleCredential
import telemetry.VehicleStatusInfo
import app.analytics2.TrackingEvent
import vehicle.AuthMode
import vehicle.VehicleStateCode

/**
 * Hilt supplies the dependencies. savedStateHandle is read only during construction, for
 * "BOOKING_DETAIL" and "BOOKING_ID", and is not kept as a field.
 */
@HiltViewModel
class BookingDetailViewModel @Inject constructor(
    private val bookingRepository: BookingRepository,
    private val userIssueRepository: UserIssueRepository,
    private val savedLocationsLocal: SavedLocationsLocal,
    private val preferenceStorage: PreferenceStorage,
    private val errorHelper: ErrorHelper,
    private val analyticLogger: AnalyticLogger,
    private val tripManagementOrchestratorProxy: TripManagementOrchestratorProxy,
    private val tripManagementProxy: TripManagementProxy,
    savedStateHandle: SavedStateHandle,
    private val featureConfig: FeatureConfig,
    private val vehicleControlRepository: VehicleControlRepository,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val stringProvider: StringProvider
) : BaseViewModel() {

    companion object

    /**
     * Set from the result of the last initializeVehicle call. Once it is true, later
     * initializeVehicle calls return early, so a reload through onBookingUpdated does not
     * initialize the vehicle again.
     */
    private var initSucceeded = false
    /**
     * Mirrors the "charge_level" preference, kept current by the collector started in init.
     */
    private var chargeLevel: Double = 0.0
    /**
     * This flag and reportDamageShown below hold the arguments of the latest startBooking call.
     * They are passed through into BookingDetailSuccess.
     */
    private var connectEnabled = false
    private var reportDamageShown = false

    /**
     * Single stream of screen outcomes, starting at Idle. Most operations first set Loading, then
     * overwrite it with Completed, Confirmed, Error, TelemetryError or a check result.
     */
    private val _uiState = MutableStateFlow<BookingAction>(BookingAction.Idle)

    /**
     * True only while the latest action is BookingDetailSuccess, so any later Loading or Completed
     * turns it false. The upstream stays active for 5 seconds after the last collector leaves.
     */
    val bookingFlow: StateFlow<Boolean> = _uiState
        .map { it is BookingAction.BookingDetailSuccess }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )
    /**
     * Taken from saved state and may be null when none was passed. It seeds _booking so the screen
     * can show a known booking before startBooking fetches a fresh copy.
     */
    private var bookingDetail: BookingDetail? = savedStateHandle.get<BookingDetail>("BOOKING_DETAIL")
    private val _booking = MutableStateFlow(bookingDetail)
    /**
     * Exposes the mutable flow itself, so callers can write to it as well as read it.
     */
    val bookingState: MutableStateFlow<BookingDetail?> get() = _booking

    /**
     * The show and can flags are written only by applyBookingDetail, per status. A flag that a
     * status branch does not assign keeps whatever value it had before.
     */
    private val _canCancel = MutableStateFlow(false)
    private val _canConnect = MutableStateFlow(false)
    private val _isConfirmed = MutableStateFlow(false)
    private val _showUnlock = MutableStateFlow(false)
    private val _showLock = MutableStateFlow(false)
    private val _showHazard = MutableStateFlow(false)
    private val _showHeadlights = MutableStateFlow(false)
    private val _showIgnition = MutableStateFlow(false)
    private val _showEndSession = MutableStateFlow(false)
    private val _showLockReady = MutableStateFlow(false)
    private val _showIgnitionOn = MutableStateFlow(false)
    private val _isCompleted = MutableStateFlow(false)
    private val _showCancel = MutableStateFlow(false)
    private val _isTokenProvider = MutableStateFlow(false)
    /**
     * Starts true, unlike the other flags. CONFIRMED sets it false and ONGOING sets it back to
     * true.
     */
    private val _showSharing = MutableStateFlow(true)
    /**
     * Placeholder with an empty address and zero coordinates, kept until matchParking replaces it
     * with the booking's car park.
     */
    private var _parkingLocation = MutableStateFlow(
        SavedLocationsEntity(0, "", "", 0.0, 0.0)
    )
    private var _isParkingSaved = MutableStateFlow(false)
    private val _parkingAddress = MutableStateFlow("")
    private val _isConnecting = MutableStateFlow(false)
    /**
     * Its code becomes the first field of every TelemetryActivityLogDetail that logTelemetryError
     * builds. It starts as ResultCode.Unknown.
     */
    private var _telemetryCategory = MutableStateFlow<ResultCode>(ResultCode.Unknown)
    private val _showUnplug = MutableStateFlow(false)
    private val _showPlugIn = MutableStateFlow(false)
    private val _isElectric = MutableStateFlow(false)
    /**
     * Set true at the end of every initializeVehicle call, including the early return when
     * initialization is skipped.
     */
    private val _showSessionEnded = MutableStateFlow(false)
    /**
     * Has no public getter in this class. endSession sets it true after a successful end.
     */
    private val _showLoading = MutableStateFlow(false)

    /**
     * These getters return the backing MutableStateFlow objects, not read-only views, so screen
     * code can also change them.
     */
    val canCancel: MutableStateFlow<Boolean> get() = _canCancel
    val canConnect: MutableStateFlow<Boolean> get() = _canConnect
    val isConfirmed: MutableStateFlow<Boolean> get() = _isConfirmed
    val showUnlock: MutableStateFlow<Boolean> get() = _showUnlock
    val showLock: MutableStateFlow<Boolean> get() = _showLock
    val showHazard: MutableStateFlow<Boolean> get() = _showHazard
    val showHeadlights: MutableStateFlow<Boolean> get() = _showHeadlights
    val showIgnition: MutableStateFlow<Boolean> get() = _showIgnition
    val showEndSession: MutableStateFlow<Boolean> get() = _showEndSession
    val showLockReady: MutableStateFlow<Boolean> get() = _showLockReady
    val showIgnitionOn: MutableStateFlow<Boolean> get() = _showIgnitionOn
    val isCompleted: MutableStateFlow<Boolean> get() = _isCompleted
    val showCancel: MutableStateFlow<Boolean> get() = _showCancel
    val isTokenProvider: MutableStateFlow<Boolean> get() = _isTokenProvider
    val showSharing: MutableStateFlow<Boolean> get() = _showSharing
    val parkingLocation: MutableStateFlow<SavedLocationsEntity> get() = _parkingLocation
    val isParkingSaved: MutableStateFlow<Boolean> get() = _isParkingSaved
    val parkingAddress: MutableStateFlow<String> get() = _parkingAddress
    val isConnecting: MutableStateFlow<Boolean> get() = _isConnecting
    val telemetryCategory: MutableStateFlow<ResultCode> get() = _telemetryCategory
    val showUnplug: MutableStateFlow<Boolean> get() = _showUnplug
    val showPlugIn: MutableStateFlow<Boolean> get() = _showPlugIn
    val isElectric: MutableStateFlow<Boolean> get() = _isElectric
    val showSessionEnded: MutableStateFlow<Boolean> get() = _showSessionEnded

    val lastVehicleId: StateFlow<String?> =
        preferenceStorage.observeStringPref("last_vehicle_id")
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * A missing preference becomes "", so this value is never null. It is attached to error logs
     * as "vehicleToken".
     */
    val vehicleToken: StateFlow<String> =
        preferenceStorage.observeStringPref("vehicle_token").map { it.orEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, "")
    /**
     * -1 when the saved state has no "BOOKING_ID". Every per-booking preference key and request in
     * this class embeds this value.
     */
    val bookingId: Int = savedStateHandle.get<Int>("BOOKING_ID") ?: -1
    /**
     * Replaced only by refreshVehicleStatus when a read succeeds, so vehicleStatusFlow and
     * isLocked keep the last good reading after a failed read.
     */
    private val _vehicleStatus = MutableStateFlow(VehicleStatusInfo.empty())
    val vehicleStatusFlow: StateFlow<VehicleStatusInfo> = _vehicleStatus.asStateFlow()
    /**
     * True while the car's last read state says it is locked.
     */
    val isLocked: StateFlow<Boolean> = _vehicleStatus.map { it.isLocked == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Emits a single true and then completes.
     */
    val stateFlow: Flow<Boolean> = flowOf(true)
    /**
     * While this is true, initializeVehicle skips initialization, isDetailReady is false and
     * isSyncingDetail is true.
     */
    private val _isSyncing = MutableStateFlow(false)
    val isSyncingFlow: StateFlow<Boolean> = _isSyncing.asStateFlow()
    /**
     * The key embeds bookingId, which is why this property must stay declared after bookingId.
     * Kotlin runs property initializers in declaration order, so moving it above would read
     * bookingId as 0.
     */
    val deviceIdFlow: StateFlow<String> =
        preferenceStorage.observeStringPref("device_id.$bookingId").map { it.orEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, "")
    /**
     * deviceIdFlow already maps null to "", so this is a blank check. For example, "" or "  "
     * gives false.
     */
    val hasDeviceId: StateFlow<Boolean> =
        deviceIdFlow.map { !it.isNullOrBlank() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Together with isSyncingDetail below, this splits the loaded state. With a booking present,
     * exactly one of the two is true, depending on _isSyncing. Without a booking, both are false.
     */
    val isDetailReady: StateFlow<Boolean> = combine(_booking, _isSyncing) { booking, syncing ->
        booking != null && !syncing
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val isSyncingDetail: StateFlow<Boolean> = combine(_booking, _isSyncing) { booking, syncing ->
        booking != null && syncing
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * Holds the latest String event from EventBus. It starts as "", meaning no deep link has
     * arrived.
     */
    private val _deepLink = MutableStateFlow("")
    val deepLinkFlow: StateFlow<String> = _deepLink.asStateFlow()

    /**
     * buildEventName reads this at call time. Events logged before applyBookingDetail runs carry
     * the ConnectTracking prefix, and later ones carry the prefix chosen for the loaded booking's
     * provider.
     */
    private var eventPrefix = EventPrefix.ConnectTracking.value

    /**
     * Each menu row passes a title and subtitle resolved through stringProvider when the view
     * model is built, an icon, then four view identifiers in the order left icon, subtitle, title,
     * right icon.
     */
    val trackAndStopEvCharging = MenuRowAttribute(
        stringProvider.get(R.string.track_and_stop_ev_charging_title),
        stringProvider.get(R.string.track_and_stop_ev_charging_subtitle),
        R.drawable.default_image,
        "booking_detail.icon_left_menu_track_and_stop_ev_charging",
        "booking_detail.label_subtitle_track_and_stop_ev_charging",
        "booking_detail.label_title_track_and_stop_ev_charging",
        "booking_detail.icon_right_menu_track_and_stop_ev_charging"
    )

    val findEvChargers = MenuRowAttribute(
        stringProvider.get(R.string.find_ev_chargers_title),
        stringProvider.get(R.string.find_ev_chargers_subtitle),
        R.drawable.find,
        "booking_detail.icon_left_menu_find_ev_chargers",
        "booking_detail.label_subtitle_find_ev_chargers",
        "booking_detail.label_title_find_ev_chargers",
        "booking_detail.icon_right_menu_find_ev_chargers"
    )

    val connectToEvCharger = MenuRowAttribute(
        stringProvider.get(R.string.connect_to_ev_charger_title),
        stringProvider.get(R.string.connect_to_ev_charger_subtitle),
        R.drawable.connect,
        "booking_detail.icon_left_menu_connect_to_ev_charger",
        "booking_detail.label_subtitle_connect_to_ev_charger",
        "booking_detail.label_title_connect_to_ev_charger",
        "booking_detail.icon_right_menu_connect_to_ev_charger"
    )

    val learnHowToCharge = MenuRowAttribute(
        stringProvider.get(R.string.learn_how_to_charge_title),
        stringProvider.get(R.string.learn_how_to_charge_subtitle),
        R.drawable.default_image,
        "booking_detail.icon_left_menu_learn_how_to_charge",
        "booking_detail.label_subtitle_learn_how_to_charge",
        "booking_detail.label_title_learn_how_to_charge",
        "booking_detail.icon_right_menu_learn_how_to_charge"
    )

    val learnAboutCar = MenuRowAttribute(
        stringProvider.get(R.string.learn_more_about_this_car_title),
        stringProvider.get(R.string.learn_more_about_this_car_subtitle),
        R.drawable.car,
        "booking_detail.icon_left_menu_learn_more_about_this_car",
        "booking_detail.label_subtitle_learn_more_about_this_car",
        "booking_detail.label_title_learn_more_about_this_car",
        "booking_detail.icon_right_menu_learn_more_about_this_car"
    )

    val communityRules = MenuRowAttribute(
        stringProvider.get(R.string.read_our_community_rules_title),
        stringProvider.get(R.string.read_our_community_rules_subtitle),
        R.drawable.rules,
        "booking_detail.icon_left_menu_read_our_community_rules",
        "booking_detail.label_subtitle_read_our_community_rules",
        "booking_detail.label_title_read_our_community_rules",
        "booking_detail.icon_right_menu_read_our_community_rules"
    )

    init {
        // Forwards only String events from the shared bus into _deepLink and ignores every other
        // event type. The collector lives as long as viewModelScope.
        viewModelScope.launch {
            EventBus.sharedEvents
                .filterIsInstance<String>()
                .collectLatest { _deepLink.value = it }
        }

        viewModelScope.launch {
            // Text that is missing or not numeric becomes 0.0. For example, "45.5" gives 45.5 and
            // "abc" gives 0.0.
            preferenceStorage.observeStringPref("charge_level").map { it?.toDoubleOrNull() ?: 0.0 }.collect { level ->
                chargeLevel = level
            }
        }
    }

    /**
     * Exposes _uiState to BaseViewModel and the screen as the same mutable instance.
     */
    override val uiState: MutableStateFlow<BookingAction> get() = _uiState

    /**
     * Cancels the booking identified by bookingId, sent as a string (for example "-1" when the id
     * was missing). Success logs the cancellation and emits BookingCancelSuccess. A success
     * carrying a null value leaves the state at Loading.
     */
    fun onCancelBookingClicked() {
        viewModelScope.launch {
            showLoading()
            val result = tripManagementOrchestratorProxy.cancelBooking(BookingCancelRequest(bookingId.toString()))

            if (result.isSuccess) {
                result.getOrNull()?.let { bookingCancel ->
                    analyticLogger.logBookingCancelled(bookingCancel)
                    _uiState.value = BookingAction.BookingCancelSuccess(bookingCancel)
                }
            } else {
                // A failure without an exception falls back to a bare Throwable, so errorHelper
                // always receives a non-null error to report.
                val error = result.exceptionOrNull() ?: Throwable()
                _uiState.value = BookingAction.Error(errorHelper.toReport(error))
            }
        }
    }

    /**
     * Submits a CleanlinessRatingPayload of bookingId and the rating. On failure it emits Error.
     * On success it resets the report-damage preference and emits Completed.
     */
    fun submitRating(rating: Int) {
        viewModelScope.launch {
            showLoading()
            bookingRepository.submitCleanlinessRating(
                CleanlinessRatingPayload(
                    bookingId,
                    rating
                )
            )
                .fold(
                    { error -> _uiState.value = BookingAction.Error(errorHelper.toReport(error)) },
                    {
                        // Runs in its own coroutine, so Completed is emitted without waiting for
                        // the preference write.
                        viewModelScope.launch { clearReportDamage() }
                        showComplete()
                    }
                )
        }
    }

    suspend fun resetConnection() = vehicleControlRepository.resetConnection()

    /**
     * Reads the key that clearReportDamage sets to "false" after a successful rating.
     */
    suspend fun readReportDamageState() = preferenceStorage.readPrefString("ReportDamageFragment.$bookingId")

    /**
     * Emits Loading, logs CONNECT_START to analytics and telemetry, and connects. Success emits
     * Completed; failure logs an error event and maps the exception to an action. CONNECT_RESPONSE
     * is logged in both cases, after the state change, with the success flag, and the raw result
     * goes back to the caller.
     */
    suspend fun connectToVehicle(): Result<Unit?> {
        showLoading()
        analyticLogger.logCustomEvent(
            buildEventName(TelemetryAction.CONNECT_START.value), emptyMap()
        )
        // With no booking loaded yet, the plate falls back to "" and the id to 0.
        logTelemetryEvent(
            buildEventName(TelemetryAction.CONNECT_START.value),
            _booking.value?.vehicle?.plateNumber ?: "",
            _booking.value?.id ?: 0
        )
        val result = vehicleControlRepository.connectToVehicle()

        if (result.isSuccess) {
            Logger.log("Connected to ${plateNumber()}")
            showComplete()
        } else {
            logTelemetryError(
                BleEvent.ErrorEvent.eventName,
                result.exceptionOrNull(),
                "CONNECT",
                "[connectToVehicle]"
            )
            // Only ServiceException.ServiceNotStarted and AuthException pass the exception to the UI;
            // anything else that is not a BluetoothException passes null.
            when (val failure = result.exceptionOrNull()) {
                is ServiceException.ServiceNotStarted -> {
                    _uiState.value = BookingAction.TelemetryError(failure)
                }

                is BluetoothException -> {
                    // Only a ConnectAttempt failure resets the connection before
                    // BookingDetailFailed is reported. Other Bluetooth failures report it without
                    // a reset.
                    if (failure is BluetoothException.ConnectAttempt) {
                        vehicleControlRepository.resetConnection()
                    }
                    _uiState.value = BookingAction.BookingDetailFailed
                }

                is AuthException -> {
                    _uiState.value = BookingAction.TelemetryError(failure)
                }

                else -> {
                    _uiState.value = BookingAction.TelemetryError(null)
                }
            }
        }

        logTelemetryEvent(
            buildEventName(TelemetryAction.CONNECT_RESPONSE.value),
            _booking.value?.vehicle?.plateNumber ?: "",
            _booking.value?.id ?: 0,
            status = result.isSuccess
        )

        analyticLogger.logCustomEvent(
            buildEventName(TelemetryAction.CONNECT_RESPONSE.value), emptyMap()
        )

        return result
    }

    /**
     * TimeUnit truncates toward zero. For example, 179 999 ms gives 2 minutes, and an end earlier
     * than start gives a negative count, such as -90 000 ms giving -1.
     */
    private fun minutesBetween(start: Long, end: Long): Long {
        val diff = end - start
        return TimeUnit.MILLISECONDS.toMinutes(diff)
    }

    /**
     * A successful disconnect returns at once, without any telemetry. Only a failure logs an error
     * event and a DISCONNECTED event before the result is returned.
     */
    suspend fun disconnectFromVehicle(): Result<Unit> {
        val result = vehicleControlRepository.disconnectFromVehicle()
        if (!result.isFailure) {
            Logger.log("Disconnected from vehicle")
            return result
        }
        logTelemetryError(
            BleEvent.ErrorEvent.eventName,
            result.exceptionOrNull(),
            "DISCONNECT",
            "[disconnectFromVehicle]"
        )
        logTelemetryEvent(
            buildEventName(TelemetryAction.DISCONNECTED.value),
            _booking.value?.vehicle?.plateNumber ?: "",
            _booking.value?.id ?: 0
        )
        Logger.log("Disconnected from vehicle")
        return result
    }

    /**
     * Unlike connectToVehicle, this does not emit Loading first. It logs HAZARD_START, runs the
     * command, and logs HAZARD_RESPONSE with the success flag. Only a failure changes uiState,
     * through handleError.
     */
    suspend fun startHazardLights(): Result<Unit> {
        logTelemetryEvent(
            buildEventName(TelemetryAction.HAZARD_START.value),
            _booking.value?.vehicle?.plateNumber ?: "",
            _booking.value?.id ?: 0
        )

        analyticLogger.logCustomEvent(
            buildEventName(TelemetryAction.HAZARD_START.value), emptyMap()
        )

        val result = vehicleControlRepository.startHazardLights()

        logTelemetryEvent(
            buildEventName(TelemetryAction.HAZARD_RESPONSE.value),
            _booking.value?.vehicle?.plateNumber ?: "",
            _booking.value?.id ?: 0,
            status = result.isSuccess
        )

        if (result.isFailure) {
            handleError(result.exceptionOrNull())
        }
        return result
    }

    /**
     * Emits Loading and refreshes the cached vehicle status; that refresh result is ignored apart
     * from the cache update. It then reads the vehicle state code and turns it into a
     * CalmeTorCheck action.
     */
    suspend fun endSessionCheck() {
        showLoading()
        refreshVehicleStatus()
        val result = vehicleControlRepository.getVehicleState()

        // A failed read gives null and maps to Expired, like UNKNOWN_LOCK_STATE. Each of the other
        // five listed codes maps to its own CheckState. Any unlisted code leaves uiState at
        // Loading.
        when (result.getOrNull()) {
            null, VehicleStateCode.UNKNOWN_LOCK_STATE -> {
                _uiState.value = BookingAction.CalmeTorCheck(CheckState.Expired)
            }

            VehicleStateCode.PROCEED_END_SESSION -> {
                _uiState.value = BookingAction.CalmeTorCheck(CheckState.Cancelled)
            }

            VehicleStateCode.HEADLIGHTS_ON -> {
                _uiState.value = BookingAction.CalmeTorCheck(CheckState.Failure)
            }

            VehicleStateCode.IGNITION_ON -> {
                _uiState.value = BookingAction.CalmeTorCheck(CheckState.Loading)
            }

            VehicleStateCode.HEADLIGHTS_IGNITION_ON -> {
                _uiState.value = BookingAction.CalmeTorCheck(CheckState.Success)
            }

            VehicleStateCode.VEHICLE_UNLOCKED -> {
                _uiState.value = BookingAction.CalmeTorCheck(CheckState.Idle)
            }

            else -> {}
        }

        // By this point a failure has already produced the Expired check. This only adds an error
        // log with the exception.
        if (result.isFailure) {
            DatadogLogger.logErrorWithAttributes(
                "end session check for vehicle ${plateNumber()} failed. Error: ${result.exceptionOrNull()}",
                result.exceptionOrNull(),
                emptyMap()
            )
        }
    }

    /**
     * Records the caller's flags (isClicked also sets _isConnecting) and fetches the booking. On
     * failure it emits Error. On success it stores the booking, runs applyBookingDetail, logs the
     * view and writes "true" to the first-load key.
     */
    fun startBooking(
        isClicked: Boolean = false,
        isCarDamaged: Boolean = false
    ) {
        viewModelScope.launch {
            showLoading()
            connectEnabled = isClicked
            reportDamageShown = isCarDamaged
            _isConnecting.value = isClicked
            bookingRepository.getBooking(bookingId)
                .foldSuspend(
                    { error -> _uiState.value = BookingAction.Error(errorHelper.toReport(error)) },
                    { booking ->
                        bookingDetail = booking
                        // Assigned only after applyBookingDetail returns, so any action set along
                        // the way, such as a TelemetryError from initializeVehicle, is replaced by
                        // BookingDetailSuccess.
                        _uiState.value = applyBookingDetail(booking)
                        logBookingView()
                        // Writes "true" to "first_load.<bookingId>". updateFirstLoadState later
                        // changes it to "done" unless the stored value is "bottom_sheet".
                        markFirstLoad()
                    }
                )
        }
    }

    /**
     * Updates _vehicleStatus only on success and returns the result either way, so callers can
     * still see a failure.
     */
    suspend fun refreshVehicleStatus(): Result<VehicleStatusInfo> {
        val result = vehicleControlRepository.getVehicleStatus()
        result.getOrNull()?.let { _vehicleStatus.value = it }
        return result
    }

    /**
     * Only Bluetooth, Auth and Gatt exceptions are passed to the screen. Every other error, and a
     * null error, becomes TelemetryError(null).
     */
    private fun handleError(error: Throwable?) {
        _uiState.value = when (error) {
            is BluetoothException, is AuthException,
            is GattException ->
                BookingAction.TelemetryError(error)

            else -> BookingAction.TelemetryError(null)
        }
    }

    /**
     * A CT_TYPE token detail yields token credentials, with missing fields as "". Anything else,
     * including a missing token detail, yields a plate credential from the loaded booking.
     */
    private suspend fun initializeVehicle(booking: BookingDetail) {
        val tokenDetail = booking.tokenDetail
        val authMode = if (tokenDetail != null && tokenDetail.provider == ConnectionType.CT_TYPE.value) {
            AuthMode.Token(
                VehicleCredential.Token(
                    tokenDetail.token ?: "",
                    tokenDetail.sessionKey ?: "",
                    tokenDetail.deviceId ?: ""
                )
            )
        } else {
            AuthMode.Plate(VehicleCredential.Plate(plateNumber() ?: ""))
        }

        val canInitializeNow =
            booking.status == BookingStatus.CONFIRMED && booking.enableConnectToVehicle

        // Initialization is skipped while syncing, once it has already succeeded, and for any
        // status other than ONGOING or CONFIRMED with enableConnectToVehicle. For example, a
        // COMPLETED booking, or a CONFIRMED one with connecting disabled, is skipped.
        if (_isSyncing.value || (booking.status != BookingStatus.ONGOING && !canInitializeNow) || initSucceeded) {
            _showSessionEnded.value = true
            return
        }

        val result = vehicleControlRepository.initializeVehicle(authMode)
        // A failure leaves this false, so the next applyBookingDetail call retries initialization.
        initSucceeded = result.isSuccess

        if (result.isFailure) {
            // Only ServiceNotStarted reaches the screen. Other failures are only logged, with the
            // token, plate and booking id as attributes.
            when (val failure = result.exceptionOrNull()) {
                is ServiceException.ServiceNotStarted -> {
                    _uiState.value = BookingAction.TelemetryError(failure)
                }
                else -> {
                    DatadogLogger.logErrorWithAttributes(
                        message = tripManagementProxy.logTag(),
                        e = result.exceptionOrNull(),
                        attributes = mapOf("additionalAttributes" to "initialize vehicle ${plateNumber()} failed. Error: $failure", "vehicleToken" to vehicleToken.value,
                            "vehicleId" to (plateNumber() ?: ""), "bookingId" to bookingId)
                    )
                }
            }
        }
        _showSessionEnded.value = true
    }

    /**
     * Sets the visibility flags for the booking's status and stores the booking. It fills the
     * parking address and matches it against saved locations, picks the event prefix and
     * initializes the vehicle. It returns BookingDetailSuccess. Statuses outside the four listed
     * leave every flag unchanged.
     */
    private suspend fun applyBookingDetail(booking: BookingDetail): BookingAction {
        when (booking.status) {
            BookingStatus.CANCELED -> {
                _showUnlock.value = true
                _canConnect.value = true
                _isCompleted.value = false
                _showEndSession.value = false
                _showLockReady.value = false
                _canCancel.value = false
                _showHeadlights.value = false
                _showIgnition.value = false
                _showCancel.value = false
                _showPlugIn.value = false
                _showUnplug.value = false
            }

            BookingStatus.CONFIRMED -> {
                _canCancel.value = true
                _canConnect.value = true
                _showHeadlights.value = true
                _showIgnition.value = true
                _showEndSession.value = false
                _showLockReady.value = true
                _isCompleted.value = true
                _showCancel.value = false
                _showPlugIn.value = false
                _showUnplug.value = false
                _showSharing.value = false
                // True only for the INV_TYPE provider. The CANCELED and COMPLETED branches do not
                // touch it, so it keeps its earlier value.
                _isTokenProvider.value = booking.tokenDetail?.provider == ConnectionType.INV_TYPE.value
            }

            BookingStatus.ONGOING -> {

                // The comparison ignores letter case, and a missing fuel name counts as not
                // electric.
                val isElectric = booking.vehicle?.vehicleFuelName?.lowercase() == "electric"

                _canCancel.value = true
                _canConnect.value = true
                _showHeadlights.value = true
                _showIgnition.value = true
                _showEndSession.value = true
                _showLockReady.value = false
                _showIgnitionOn.value = true
                _showLock.value = true
                _showHazard.value = true
                _showCancel.value = true
                _isCompleted.value = false
                _showSharing.value = true
                // An electric car that is plugged in shows Unplug, one that is not plugged in
                // shows Plug in, and a non-electric car shows neither.
                _showPlugIn.value = isElectric && !booking.isPluggedIn
                _showUnplug.value = isElectric && booking.isPluggedIn
                _isTokenProvider.value = booking.tokenDetail?.provider == ConnectionType.INV_TYPE.value
            }

            BookingStatus.COMPLETED -> {
                _showUnlock.value = true
                _canConnect.value = true
                _isCompleted.value = false
                _showIgnition.value = true
                _showLock.value = false
                _showHazard.value = false
                _showEndSession.value = false
                _showLockReady.value = false
                _canCancel.value = false
                _showHeadlights.value = false
                _showCancel.value = false
                _showPlugIn.value = false
                _showUnplug.value = false
            }

            else -> {}
        }

        // _booking must be set before initializeVehicle runs below, because plateNumber() reads it
        // for the plate credential and for error logging. The event prefix is likewise chosen
        // before initialization, so events logged from here on carry the prefix for this booking's
        // provider.
        _booking.value = booking
        _isConfirmed.value = booking.status == BookingStatus.CONFIRMED
        booking.carPark?.let { carPark ->
            val address = carPark.address
            val description = carPark.description

            // Joins both fields with a newline when both are present. For example, "Level 2" and
            // "Lot 14" give "Level 2\nLot 14". Otherwise it uses whichever field is non-blank, or
            // "". The trailing ?: "" turns the nullable field reads in the branches into a String.
            _parkingAddress.value = when {
                !address.isNullOrBlank() && !description.isNullOrBlank() -> "${carPark.address}\n${carPark.description}"

                !address.isNullOrBlank() -> carPark.address

                !description.isNullOrBlank() -> carPark.description

                else -> ""
            } ?: ""

            // A car park missing either coordinate is not matched against saved locations.
            val lat = carPark.latitude ?: return@let
            val lng = carPark.longitude ?: return@let
            // toString() turns a null address into the text "null".
            val destination = SavedLocationsEntity(0, carPark.address.toString(), "", lat, lng)
            matchParking(destination)
        }

        // Chosen before initializeVehicle, so the error events logged during initialization
        // already use this booking's prefix.
        eventPrefix = if (booking.tokenDetail?.provider == ConnectionType.CT_TYPE.value) {
            EventPrefix.ConnectBLE.value
        } else {
            EventPrefix.ConnectTracking.value
        }

        initializeVehicle(booking)

        // Applies the same case-insensitive "electric" test as the ONGOING branch, but for every
        // status.
        val fuel = booking.vehicle?.vehicleFuelName ?: ""
        _isElectric.value = fuel.isNotBlank() && fuel.lowercase() == "electric"

        // Carries the flags recorded by the latest startBooking call.
        return BookingAction.BookingDetailSuccess(booking, reportDamageShown, connectEnabled)
    }

    /**
     * Matching uses exact Double equality, so a saved location counts only if its coordinates are
     * bit-for-bit identical. _isParkingSaved becomes true only when such a match exists.
     */
    private suspend fun matchParking(saveLocations: SavedLocationsEntity) {
        // Set before matching, so parkingLocation holds the car park even when no saved location
        // matches.
        _parkingLocation.value = saveLocations

        var matchedLocation: SavedLocationsEntity? = null
        // Reads every saved location on the Default dispatcher.
        withContext(Dispatchers.Default) {
            matchedLocation = savedLocationsLocal.getAll().firstOrNull {
                it.latitude == saveLocations.latitude && it.longitude == saveLocations.longitude
            }
            // Also resets the flag to false when an earlier booking had matched.
            _isParkingSaved.value = matchedLocation != null
        }
    }

    /**
     * Null until a booking is loaded or when the booking has no vehicle.
     */
    fun plateNumber(): String? {
        return _booking.value?.vehicle?.plateNumber
    }

    /**
     * Records that pre-trip status was received and stores its creation time. If that time is not
     * recent, it returns without changing uiState. Otherwise it saves a flag and a pending marker
     * for each side listed and then emits Confirmed, including when sides is null.
     */
    private suspend fun handlePreTrip(status: PreTripStatus) {
        updateFirstLoadState()
        val submitTime = DateUtils.toMillis(status.createdAt)
        // Must run before isSubmitRecent, which reads back this same key.
        saveStringValue("$bookingId.pending_inspection_submit_time", submitTime.toString())
        if (!isSubmitRecent()) {
            return
        }

        // For example, sides listing Front and Back saves those two flags and markers, then
        // reaches the Confirmed below.
        if (status.sides?.contains(PreTripSides.Front.value) == true) {
            saveFlag("ReportDamage.ivRadioBtn.Front")
            saveStringValue("$bookingId.pending.Front", "true")
        }

        if (status.sides?.contains(PreTripSides.DriverSide.value) == true) {
            saveFlag("ReportDamage.ivRadioBtn.DriverSide")
            saveStringValue("$bookingId.pending.driverSide", "true")
        }

        if (status.sides?.contains(PreTripSides.Back.value) == true) {
            saveFlag("ReportDamage.ivRadioBtn.Back")
            saveStringValue("$bookingId.pending.Back", "true")
        }

        // The passenger side is handled last. Both paths end in Confirmed, and only the path where
        // the passenger side is listed writes its flag.
        if (status.sides?.contains(PreTripSides.PassengerSide.value) != true) {
            _uiState.value = BookingAction.Confirmed
            return
        }
        saveFlag("ReportDamage.ivRadioBtn.PassSide")
        saveStringValue("$bookingId.pending.passengerSide", "true")
        _uiState.value = BookingAction.Confirmed
    }

    // Resets the pending flag and marks the first load as done unless the bottom sheet is still pending
    private suspend fun updateFirstLoadState() {
        saveStringValue("pending.$bookingId", "false")
        val firstLoad = preferenceStorage.readPrefString("first_load.$bookingId")
        if (firstLoad == "bottom_sheet") {
            return
        }
        saveStringValue("first_load.$bookingId", "done")
    }

    /**
     * Prefixes the key with bookingId and always stores the int 2.
     */
    private suspend fun saveFlag(key: String) {
        preferenceStorage.savePrefInt("$bookingId.$key", 2)
    }

    /**
     * Unlike saveFlag, this stores the key as given, so callers add bookingId themselves.
     */
    private suspend fun saveStringValue(key: String, value: String) {
        preferenceStorage.savePrefString(key, value)
    }

    /**
     * Reloads only when the id matches the loaded booking; a null or different id is ignored. The
     * reload passes isClicked = true, so connectEnabled and _isConnecting become true and
     * reportDamageShown becomes false.
     */
    fun onBookingUpdated(id: Int?) {
        if (id != null && id == _booking.value?.id) {
            startBooking(
                isClicked = true
            )
        }
    }

    suspend fun readBookingEnded(): Boolean {
        // Takes one emission of the string preference. Only the text "true", in any letter case,
        // counts as true; null or any other text is false.
        return preferenceStorage.observeStringPref("is_booking_ended.$bookingId").map { it.toBoolean() }.first()
    }

    fun isCtTypeProvider(): Boolean {
        return _booking.value?.tokenDetail?.provider == ConnectionType.CT_TYPE.value
    }

    /**
     * On success it sets _showLoading true and emits Confirmed. On failure it emits Error.
     */
    fun endSession() {
        viewModelScope.launch {
            showLoading()
            bookingRepository.endSession(bookingId)
                .fold(
                    { error -> _uiState.value = BookingAction.Error(errorHelper.toReport(error)) },
                    {
                        _showLoading.value = true
                        _uiState.value = BookingAction.Confirmed
                    }
                )
        }
    }

    /**
     * Returns the connection state, or null on failure after handleError has set a TelemetryError.
     */
    suspend fun fetchConnectionState() = vehicleControlRepository.fetchConnectionState().also { result ->
        if (result.isFailure) {
            handleError(result.exceptionOrNull())
        }
    }.getOrNull()

    fun isSyncing(): Boolean = isSyncingFlow.value

    /**
     * Does not emit Loading. A success is recorded through logTelemetryError with a null error,
     * which logs LockEvent as a normal event. A failure sets the error action and then logs an
     * error event. The raw result goes back to the caller.
     */
    suspend fun lockVehicle(): Result<Unit?> {
        logTelemetryEvent(
            buildEventName(TelemetryAction.LOCK_START.value),
            _booking.value?.vehicle?.plateNumber,
            _booking.value?.id ?: 0
        )
        analyticLogger.logCustomEvent(
            buildEventName(TelemetryAction.LOCK_START.value), emptyMap()
        )
        val lockResult = vehicleControlRepository.lockVehicle()
        if (lockResult.isSuccess) {
            logTelemetryError(BleEvent.LockEvent.eventName, null, "LOCK", "[lockVehicle]")
        } else {
            handleError(lockResult.exceptionOrNull())
            logTelemetryError(
                BleEvent.ErrorEvent.eventName,
                lockResult.exceptionOrNull(),
                "LOCK",
                "[lockVehicle]"
            )
        }
        return lockResult
    }

    /**
     * Returns null when the repository fails. Otherwise it returns a flow that logs each event
     * only as a collector receives it.
     */
    suspend fun observeVehicleEvents() = vehicleControlRepository.observeVehicleEvents().getOrNull()?.onEach {
        Logger.log("Vehicle event: $it")
    }

    suspend fun readPendingDeepLink(): String? {
        return preferenceStorage.readPrefString("pending.inspection.deeplink.$bookingId")
    }

    /**
     * A success starts handlePreTrip in a new coroutine, so this returns before the pre-trip
     * preferences are written or Confirmed is emitted.
     */
    suspend fun fetchPreTripStatus() {
        userIssueRepository.getPreTripStatus(bookingId)
            .fold(
                { error -> _uiState.value = BookingAction.Error(errorHelper.toReport(error)) },
                { status -> viewModelScope.launch { handlePreTrip(status) } }
            )
    }

    suspend fun clearVehicleSession() {
        vehicleControlRepository.clearSession()
    }

    /**
     * Refreshes the vehicle token for the loaded booking, using vehicle id 0 when none is loaded.
     * A failure reports a fixed refresh-token message and drops the original error. A success
     * replaces tokenDetail, rebuilds the credential by the same rule as initializeVehicle, hands
     * it to the repository and emits Completed.
     */
    fun refreshVehicleToken() {
        viewModelScope.launch {
            showLoading()
            val result = bookingRepository.refreshToken(_booking.value?.vehicleId ?: 0, bookingId)
            if (result.isFailure) {
                _uiState.value = BookingAction.Error(
                    errorHelper.toReport(DataException.Api(stringProvider.get(R.string.error_refresh_token)))
                )
            } else {
                // copy keeps every other booking field. When no booking is loaded, _booking stays
                // null and the credential falls back to an empty plate.
                _booking.value = _booking.value?.copy(tokenDetail = result.getOrNull())
                val tokenDetail = _booking.value?.tokenDetail
                val authMode = if (tokenDetail != null && tokenDetail.provider == ConnectionType.CT_TYPE.value) {
                    AuthMode.Token(
                        VehicleCredential.Token(
                            tokenDetail.token ?: "",
                            tokenDetail.sessionKey ?: "",
                            tokenDetail.deviceId ?: ""
                        )
                    )
                } else {
                    AuthMode.Plate(VehicleCredential.Plate(plateNumber() ?: ""))
                }
                // Only the credential goes to the repository, not the AuthMode wrapper.
                vehicleControlRepository.updateCredential(authMode.credential)
                showComplete()
            }
        }
    }

    suspend fun readPending() = preferenceStorage.readPrefString("pending.$bookingId")

    fun saveBookingId() {
        viewModelScope.launch {
            // Uses a single global key, so a later booking overwrites the saved id.
            preferenceStorage.savePrefString("booking_id", bookingId.toString())
        }
    }

    /**
     * Writes the key exactly as given, without adding bookingId.
     */
    fun savePendingFlag(key: String, value: String) {
        viewModelScope.launch {
            preferenceStorage.savePrefString(key, value)
        }
    }

    private fun logBookingView() {
        _booking.value?.let { analyticLogger.showBookingDetail(it) }
    }

    fun logVehicleView() {
        _booking.value?.let { analyticLogger.showBooking(it) }
    }

    /**
     * Works on the values passed in rather than the stored fields. A booking that is null or has
     * no status logs nothing.
     */
    fun logBookingStatus(booking: BookingDetail?, connectEnabled: Boolean, reportDamageShown: Boolean) {
        booking?.status?.let { analyticLogger.logBookingStatusScreen(it, connectEnabled, reportDamageShown) }
    }

    fun logUnlockLoading() {
        analyticLogger.logUserEvent(TrackingEvent.MP_SCREEN_UNLOCKED_LOADING)
    }

    /**
     * Writes through the boolean API to the key that readBookingEnded reads as a string.
     */
    suspend fun clearBookingEnded() {
        preferenceStorage.savePrefBoolean("is_booking_ended.$bookingId", false)
    }

    private suspend fun markFirstLoad() {
        preferenceStorage.savePrefString("first_load.$bookingId", "true")
    }

    /**
     * A global key with no booking id in it.
     */
    fun markCleanlinessFinished() {
        viewModelScope.launch {
            preferenceStorage.savePrefString("isCleanlinessFinish", "true")
        }
    }

    fun showComplete() {
        _uiState.value = BookingAction.Completed
    }

    /**
     * Replacing the action with Loading also turns bookingFlow false.
     */
    fun showLoading() {
        _uiState.value = BookingAction.Loading
    }

    private suspend fun clearReportDamage() {
        preferenceStorage.savePrefString("ReportDamageFragment.$bookingId", "false")
    }

    fun saveInspectionPending() {
        viewModelScope.launch {
            preferenceStorage.savePrefBoolean("pending_inspection.$bookingId", true)
        }
    }

    suspend fun clearPendingDeepLink() {
        // Starts the write and returns without waiting for it to finish.
        viewModelScope.launch {
            preferenceStorage.savePrefString("pending.inspection.deeplink.$bookingId", "")
        }
    }

    /**
     * Compares now with the stored submit time, both in milliseconds, and allows up to the
     * configured timeout, floored to whole minutes. For example, a 180 s timeout with 2 min 59 s
     * elapsed gives 2 ≤ 3, so true. A missing submit time counts as 0, which makes the elapsed
     * time huge and the result false.
     */
    suspend fun isSubmitRecent(): Boolean {
        val now = DateUtils.toMillis(DateUtils.formatDate(Calendar.getInstance().time, true))
        val submitTime =
            preferenceStorage.readPrefString("$bookingId.pending_inspection_submit_time").orEmpty()
        // toLong throws NumberFormatException if the stored text is non-empty but not a number.
        val lastSubmit = if (submitTime.isEmpty()) 0L else submitTime.toLong()

        // Integer division, so 150 seconds becomes 2 minutes.
        val diffMinutes = featureConfig.pendingReportTimeoutInSeconds.toLong() / 60
        return minutesBetween(lastSubmit, now) <= diffMinutes
    }

    /**
     * Mirrors lockVehicle with the unlock events. It passes the booking id as a nullable value
     * instead of falling back to 0.
     */
    suspend fun unlockVehicle(): Result<Unit?> {
        logTelemetryEvent(
            buildEventName(TelemetryAction.UNLOCK_START.value),
            _booking.value?.vehicle?.plateNumber,
            _booking.value?.id
        )
        analyticLogger.logCustomEvent(
            buildEventName(TelemetryAction.UNLOCK_START.value), emptyMap()
        )
        val unlockResult = vehicleControlRepository.unlockVehicle()
        if (unlockResult.isSuccess) {
            logTelemetryError(BleEvent.UnlockEvent.eventName, null, "UNLOCK", "[unlockVehicle]")
        } else {
            handleError(unlockResult.exceptionOrNull())
            logTelemetryError(
                BleEvent.ErrorEvent.eventName,
                unlockResult.exceptionOrNull(),
                "UNLOCK",
                "[unlockVehicle]"
            )
        }
        return unlockResult
    }

    suspend fun saveFirstLoad(value: String) {
        preferenceStorage.savePrefString("first_load.$bookingId", value)
    }

    /**
     * Sends an analytics event (ErrorEvent whenever error is non-null, otherwise eventName) and
     * then posts a telemetry payload for the booking's vehicle. A posting failure, or having no
     * vehicle id, is written to the error log with command and code for context.
     */
    suspend fun logTelemetryError(
        eventName: String,
        error: Throwable?,
        command: String,
        code: String
    ) {
        firebaseAnalyticsHelper.logEvent(if (error != null) BleEvent.ErrorEvent.eventName else eventName, plateNumber(), bookingId, result = "Error: $error")
        // A CodedException supplies its own code and message. Any other error gets code -1 and its
        // message, or "". No error gives a null detail. For example, a successful lock posts
        // (bookingId, LockEvent name, null).
        val detail = when {
            error is CodedException -> TelemetryActivityLogDetail(
                _telemetryCategory.value.code,
                error.code,
                error.message
            )

            error != null -> TelemetryActivityLogDetail(
                _telemetryCategory.value.code,
                -1,
                error.message ?: ""
            )

            else -> null
        }
        val payload = TelemetryActivityPayload(
            bookingId,
            if (error != null) BleEvent.ErrorEvent.eventName else eventName,
            detail
        )
        // Null until a booking is loaded. In that case nothing is posted and the else branch logs
        // instead, even for calls without an error.
        val vehicleId = _booking.value?.vehicleId
        if (vehicleId != null) {
            val result = bookingRepository.logTelemetryActivity(vehicleId, payload)
            if (result.isFailure) {
                DatadogLogger.logErrorWithAttributes(
                    message = tripManagementProxy.logTag(),
                    e = result.exceptionOrNull(),
                    attributes = mapOf("additionalAttributes" to "$code: Set vehicle $eventName api failed for booking id $bookingId $command", "vehicleToken" to vehicleToken.value,
                        "vehicleId" to (plateNumber() ?: ""), "bookingId" to bookingId)
                )
            }
        } else {
            DatadogLogger.logErrorWithAttributes(
                "$code Failed to log telemetry activity",
                error,
                mapOf("bookingId" to bookingId.toString(),
                "vehicleId" to (plateNumber() ?: ""),
                "vehicleToken" to vehicleToken.value,
                "tag" to tripManagementProxy.logTag(),
                "source" to command)
            )
        }
    }

    /**
     * Joins the current prefix and the name with an underscore. For example, prefix X and name Y
     * give "X_Y".
     */
    fun buildEventName(eventName: String): String {
        return "${eventPrefix}_$eventName"
    }

    fun logBookingDetails() {
        viewModelScope.launch {
            val eventProps = HashMap<String, String>()
            eventProps["carplate_number"] = _booking.value?.vehicle?.plateNumber ?: ""
            // With no booking loaded, toString() yields the text "null".
            eventProps["booking_number"] = _booking.value?.bookingNo.toString()
            tripManagementProxy.trackTripEvent(eventProps)
        }
    }

    /**
     * Forwards every argument unchanged. Note that the bookingId parameter shadows the class
     * property, so whatever the caller passes is what gets logged.
     */
    fun logTelemetryEvent(
        event: String,
        vehicleId: String?,
        bookingId: Int?,
        timeStamp: Boolean? = null,
        status: Boolean? = null,
        pointId: String? = null,
        description: String? = null
    ) {
        firebaseAnalyticsHelper.logEvent(
            event,
            vehicleId,
            bookingId,
            timeStamp,
            status,
            pointId,
            description
        )
    }

    fun logEvent(eventName: TrackingEvent, properties: Map<String, String> = emptyMap()) {
        analyticLogger.logUserProperties(eventName, properties)
    }

    /**
     * Returns the launched Job, so a caller can cancel or join the pre-trip handling.
     */
    private fun runPreTrip(result: PreTripStatus): Job {
        return viewModelScope.launch {
            handlePreTrip(result)
        }
    }

    /**
     * A function object over PreTripStatus. Invoking it routes through handleStatus to runPreTrip.
     * It is inner so it can reach the view model's runPreTrip.
     */
    private inner class PreTripStatusHandler : (PreTripStatus) -> Job {
        fun handleStatus(status: PreTripStatus): Job {
            return runPreTrip(status)
        }

        override fun invoke(status: PreTripStatus): Job {
            return handleStatus(status)
        }
    }

    // Loads the saved locations and flags the one whose address matches the target, ignoring case.
    private class SavedLocationMatcher(
        private val matchRef: Ref.ObjectRef<List<SavedLocationsEntity>>,
        private val viewModel: BookingDetailViewModel,
        private val target: SavedLocationsEntity
    ) {
        /**
         * Checks every saved location without stopping early, so when several addresses match, the
         * last one ends up in parkingLocation. It only ever sets isParkingSaved to true. The
         * loaded list is left in matchRef for the caller to read.
         */
        @Suppress("unused")
        suspend fun match() {
            matchRef.element = viewModel.savedLocationsLocal.getAll()
            val iterator = matchRef.element.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Locale.ROOT keeps the lowercase comparison independent of the device language.
                val candidate = item.address.lowercase(Locale.ROOT)
                val locationDetail = target.address.lowercase(Locale.ROOT)
                if (candidate == locationDetail) {
                    viewModel.isParkingSaved.value = true
                    viewModel.parkingLocation.value = item
                }
            }
        }
    }
}
