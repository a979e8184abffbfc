/*
 * Drives a charging session screen by loading the booking named in saved state, then starting
 * refueling, fetching the charging point's efficiency rate and stopping charging through
 * BookingApi. Each step is published as a ScreenState in one state flow, and isLoadingFlow is
 * derived from that flow. Efficiency-rate results are cached in mutable fields and turned into
 * per-percent figures, which tickChargingProgress and updateCountdown then advance locally by
 * writing the text flows the screen observes. A fetch should come before ticking or stopping,
 * because those calls read the cached values and fall back to zeros without one. Analytics calls
 * pass straight through to AnalyticsLogger.
 */
package app.charging

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.DateUtils
import app.logging.Logger2
import app.refuel.RefuelingProxy
import app.remote.api.BookingApi
import app.time.CountdownTime
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CpoProvider
import sg.bravetor.domain.models.booking.GetEfficiencyRate
import sg.bravetor.domain.models.rent.CarParkLot
import java.util.Date

@dagger.hilt.android.lifecycle.HiltViewModel
class ChargingViewModel @javax.inject.Inject constructor(
    private val bookingRepository: BookingApi,
    private val analyticLogger: AnalyticsLogger,
    private val savedStateHandle: SavedStateHandle,
    private val refuelingProxy: RefuelingProxy,
) : BaseViewModel() {
    /**
     * Single source of screen state. It starts at Initial, and every network step overwrites it.
     */
    private val _uiState = MutableStateFlow<ScreenState>(ScreenState.Initial)

    /**
     * True only while the state is Idle. The value is false before the first emission, and the
     * upstream is kept alive for 5 s after the last subscriber leaves.
     */
    val isLoadingFlow: StateFlow<Boolean> = BookingFlowCollector(_uiState).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    private val _booking = MutableStateFlow<BookingDetail?>(null)
    val bookingFlow: StateFlow<BookingDetail?> = _booking

    /**
     * Holds the joined level/lot label built by updateLotLabel.
     */
    private val _station_name = MutableStateFlow("")
    private val stationNameFlow: StateFlow<String> = _station_name

    /**
     * Holds the charging point's name and address text. It is separate from the stationId
     * navigation argument below.
     */
    private val _stationId = MutableStateFlow("")
    val stationIdFlow: StateFlow<String> = _stationId

    /**
     * Carries the battery percentage truncated to an Int, not a distance.
     */
    private val _distance = MutableStateFlow(0)
    val distanceFlow: StateFlow<Int> = _distance
    /**
     * Receives totalCharged truncated to an Int on each tick.
     */
    private val _chargingStep = MutableStateFlow(0)
    val chargeStepFlow: StateFlow<Int> = _chargingStep
    private val distanceText = MutableStateFlow("")
    val distanceTextFlow: StateFlow<String> = distanceText
    /**
     * Despite its name, it holds the charge power text such as "22.0 kw", or "-" after a failed
     * fetch.
     */
    private val chargingTime = MutableStateFlow("")
    val chargePowerTextFlow: StateFlow<String> = chargingTime

    private val formattedRemainTime = MutableStateFlow("")
    val chargingTimeTextFlow: StateFlow<String> = formattedRemainTime

    /**
     * Milliseconds needed to gain one battery percent, as computed by fetchChargingStatus.
     */
    private val _calRemainTime = MutableStateFlow(0L)
    val tickDelayMillisFlow: StateFlow<Long> = _calRemainTime

    // Cache chargingSessionId from current efficiency rate.
    private var chargingSessionId = 0
    // Cache useful values from the efficiency rate.
    private var maxDistance = 0.0
    /**
     * The following fields are overwritten by each successful efficiency-rate fetch and mutated in
     * place by tickChargingProgress.
     */
    private var batteryCapacity = 0.0
    private var currentBatteryPercentage = 0.0
    private var chargePower = 0.0
    private var cpoProvider = 0
    private var totalCharged = 0.0
    private var chargeStep = 0.0
    private var distanceTravelled = 0.0
    /**
     * Time elapsed since the charging start time, which updateCountdown steps one second at a
     * time.
     */
    private var remaingTime: CountdownTime? = null
    private var startChargingTime = ""

    //data for efficiencyRate API
    private val _efficiencyRateData = MutableStateFlow<GetEfficiencyRate>(GetEfficiencyRate())

    /**
     * CPO id from the last efficiency rate. stopCharging uses it only when no CpoProvider has been
     * set.
     */
    private var _cpo_id = MutableStateFlow<Int>(0)

    private var _cpoProvider = MutableStateFlow<CpoProvider?>(null)
    val cpoProviderFlow = _cpoProvider.asStateFlow()

    /**
     * A value of -1 means no booking argument was passed, and init then skips observing a booking.
     */
    val bookingId = savedStateHandle.get<Int>("BOOKING_ID") ?: -1
    val stationId = savedStateHandle.get<String>("STATION_ID") ?: "0"

    override val uiState: MutableStateFlow<ScreenState>
        get() = _uiState

    fun getRemainingTime() = remaingTime

    init {
        viewModelScope.launch {
            if (bookingId == -1) return@launch
            // collectLatest cancels the handling of a previous booking as soon as a newer one
            // arrives.
            bookingRepository.observeBooking(bookingId).collectLatest {
                _uiState.value = ScreenState.BookingDetailSuccess(it)
                Logger2.rootTree.info(it.toString())
                _booking.value = it
                // The lot label is rebuilt only when the booking has at least one car park lot.
                // Otherwise the previous label stays.
                if (it.carPark?.carParkLots?.isNotEmpty() == true) {
                    updateLotLabel(it)
                }
            }
        }
    }

    private fun buildLotSuffix(lot: CarParkLot): String {
        val lotNos = lot.lotNumbers.orEmpty()
        return if (lotNos.isNotEmpty()) {
            // Lot numbers [7, 3] are sorted to [3, 7] and folded into " , Lot 3, 7". Only the
            // first entry gets the " , Lot " prefix.
            lotNos.sorted().foldIndexed("") { i, acc, no ->
                if (i == 0) " , Lot $no" else "$acc, $no"
            }
        } else {
            ""
        }
    }

    fun trackChargingSession(
        bookingNo: String,
        duration: String,
        chargePower: String,
        stationID: String
    ) {
        analyticLogger.logChargingEnded(bookingNo, duration, chargePower, stationID)
    }

    fun trackEvent(
        eventName: TrackingEvent,
        bookingNo: String,
        stationID: String = "",
        cpoName: String = ""
    ) {
        analyticLogger.logUserAction(
            eventName = eventName,
            bookingNo = bookingNo,
            id = stationID,
            cpoName = cpoName
        )
    }

    fun trackEventWithProperties(eventName: TrackingEvent, properties: Map<String, Any>) {
        analyticLogger.logUserProperties(eventName, properties)
    }

    private fun updateLotLabel(bookingDetail: BookingDetail) {
        var result = ""
        // The !! requires carParkLots to be non-null. init calls this only after checking that the
        // list is non-empty.
        bookingDetail.carPark?.carParkLots!!.forEach { lot ->
            var lotLabel = "Level ${lot.level}${buildLotSuffix(lot)}"
            // Lots after the first are joined with " / ", giving for example "Level 2 , Lot 3, 7 /
            // Level 3".
            if (result.isNotEmpty()) {
                lotLabel = " / $lotLabel"
            }
            result += lotLabel
        }
        _station_name.value = result
    }

    fun startRefuelingFlow(chargingpointID: Int) {
        viewModelScope.launch {
            // Idle is set here, so fetchChargingStatus is called with withDelay false on both
            // paths.
            _uiState.value = ScreenState.Idle

            // A failed start still fetches the status. A successful start moves to Loading instead
            // of fetching unless the vehicle reports it is plugged in.
            bookingRepository.startRefueling(bookingId, chargingpointID).fold(onFailure = {
                fetchChargingStatus(false, chargingpointID)
            }, onSuccess = {
                if (it.isPluggedIn == true) {
                    fetchChargingStatus(false, chargingpointID)
                } else {
                    _uiState.value = ScreenState.Loading
                }
            })
        }
    }


    // if withDelay is true, the idle state is shown before the efficiency rate is fetched
    fun fetchChargingStatus(withDelay: Boolean, chargingpointID: Int) {
        // Idle is set synchronously before the launch, so the loading indicator switches on at
        // once.
        if (withDelay) {
            _uiState.value = ScreenState.Idle
        }
        viewModelScope.launch {
            bookingRepository.getEfficiencyRate(chargingpointID).fold(
                onSuccess = {
                    if (it.errorMsg.isNullOrEmpty()) {
                        _efficiencyRateData.value = it

                        maxDistance = it.maxDistance ?: 0.0
                        batteryCapacity = it.batteryCapacityKwh ?: 0.0
                        currentBatteryPercentage = it.currentBatteryPercentage ?: 0.0
                        chargePower = it.chargePowerKw ?: 0.0
                        cpoProvider = it.chargingSessionId ?: 0
                        startChargingTime = it.startChargingTime ?: ""

                        _cpo_id.value = it.cpoProvider ?: 0

                        // Worked example: maxDistance 400 and capacity 80 give 5 km per kWh. At 50
                        // % the value below is 80·5·0.5 = 200.
                        val rangePerKwh = maxDistance / batteryCapacity
                        val totalCharged =
                            batteryCapacity * rangePerKwh * (currentBatteryPercentage / 100.0)

                        // Hours to reach 100 % at constant power. With 80 kWh, 50 % and 20 kW this
                        // is 40 / 20 = 2 h.
                        val timeToFullCharge =
                            (batteryCapacity * (1 - currentBatteryPercentage / 100.0)) / chargePower
                        val distanceToFullCharge = rangePerKwh * chargePower * timeToFullCharge
                        // In the same example: 5·20·2 = 200 km still to gain, divided by 50
                        // remaining percent, gives 4 km added per percent.
                        val feasibleChargeStep = distanceToFullCharge / (100.0 - currentBatteryPercentage)

                        // Converts hours to milliseconds per remaining percent: 2·3,600,000 / 50 =
                        // 144,000 ms.
                        val calRemainTime = (
                            (timeToFullCharge * 60.0 * 60.0 * 1000) /
                                (100.0 - currentBatteryPercentage)
                            ).toLong()
                        _calRemainTime.value = calRemainTime

                        this@ChargingViewModel.totalCharged = totalCharged
                        this@ChargingViewModel.chargeStep = feasibleChargeStep
                        _distance.value = currentBatteryPercentage.toInt()


                        val startTimeText = it.startChargingTime ?: ""
                        // The start time is parsed as a UTC ISO timestamp and reformatted so that
                        // it matches the format of "now". The duration between them is the time
                        // already spent charging.
                        val newStartTime = DateUtils.parseDate(startTimeText, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        val charginstartTime = DateUtils.formatDate(newStartTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        val nowDate = DateUtils.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        remaingTime = DateUtils.durationBetween(charginstartTime, nowDate)

                        _stationId.value = "${it.chargingPointName} ${it.chargingPointAddress}"
                        _uiState.value = ScreenState.EfficiencyRateSuccess(it)
                    }else {
                        // The error branch keeps the earlier cached figures. It refreshes only the
                        // name, the elapsed time and the power text, and shows "-" for distance.
                        _stationId.value = "${it.chargingPointName} ${it.chargingPointAddress}"

                        val startTimeText = it.startChargingTime ?: ""
                        val newStartTime = DateUtils.parseDate(startTimeText, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        val charginstartTime = DateUtils.formatDate(newStartTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        val nowDate = DateUtils.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        remaingTime = DateUtils.durationBetween(charginstartTime, nowDate)

                        chargingTime.value = "${it.chargePowerKw} kw"
                        distanceText.value = "-"

                        _uiState.value = ScreenState.EfficiencyRateError(it.errorMsg ?: "Something went wrong. Please wait for a few minutes before you try again.")
                    }
                },
                onFailure = {
                    _uiState.value = if (it is DataException.Api) ScreenState.Error(it) else ScreenState.Initial
                    chargingTime.value = "-"
                    distanceText.value = "-"
                }
            )
        }
    }

    fun connectLiveChat() {
        viewModelScope.launch {
            refuelingProxy.initZendesk()
        }
    }

    fun stopCharging() {
        // The session id comes from the last successful efficiency rate, and is 0 if none has been
        // fetched.
        chargingSessionId = _efficiencyRateData.value.chargingSessionId ?: 0

        viewModelScope.launch {
            // stop charging
            _uiState.value = ScreenState.Idle
            // A CpoProvider passed in through setCpoProvider takes priority over the CPO id cached
            // from the efficiency rate.
            bookingRepository.stopCharging(cpoProviderFlow.value?.cpoNo ?: _cpo_id.value, bookingId, chargingSessionId)
                .fold(
                    {
                        // The error stays the state (the next stop starts from Idle): replaced at once, the screen
                        // missed it whenever the answer came before the stop had suspended.
                        _uiState.value = if (it is DataException.Api) ScreenState.StopChargingError(it) else ScreenState.Initial
                    },
                    { _uiState.value = ScreenState.Dismissed }
                )
        }
    }

    fun setCpoProvider(cpoProvider: CpoProvider?) {
        this._cpoProvider.value = cpoProvider
    }

    /**
     * A null input counts as zero. Each call removes one second and formats as HH:MM:SS. The count
     * runs down to the session's start, already passed, so it shows the time charged: "00:01:41"
     * becomes "00:01:42".
     */
    fun updateCountdown(remaingTime: CountdownTime?) {
        val remainingTime = (remaingTime ?: CountdownTime.ZERO).minusSeconds(1)
        this.remaingTime = remainingTime
        // Components are zero-padded to two digits, so 1 h 2 min 5 s reads "01:02:05".
        formattedRemainTime.value = String.format(
            "%02d:%02d:%02d",
            remainingTime.hours(),
            remainingTime.minutes(),
            remainingTime.seconds()
        )
    }

    /**
     * Each call simulates one more battery percent. With chargeStep 4 and totalCharged 200, one
     * tick emits 204 and "4 km", counting distanceTravelled from 0.
     */
    fun tickChargingProgress() {
        currentBatteryPercentage += 1
        totalCharged += chargeStep
        distanceTravelled += chargeStep
        // toInt truncates, so fractional steps accumulate in the Double fields but show only as
        // whole numbers.
        _chargingStep.value = totalCharged.toInt()
        distanceText.value = ("${distanceTravelled.toInt()} km")
        chargingTime.value = ("$chargePower kw")
    }

    companion object
}
