/*
 * Drives a car-park search screen. It fetches car-park lists and next-available vehicles from the
 * rent API, publishes each outcome as a CarParkState in uiState, and maps vehicles into carousel
 * card models. Rent duration, start date, carousel visibility and vehicle categories are written
 * to preference storage and read back as flows. carParkFlow derives a loading Boolean from
 * uiState. Most network calls are launched in viewModelScope, so their results reach uiState after
 * the call returns. fetchCarParks, refreshAuth and loadVehicleFilters are suspend functions that
 * the caller awaits. Selecting or fetching car parks also writes the condo name into the inherited
 * query.
 */
package app.carpark.state

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import analytics.CarouselButtonAnalyticsModel
import analytics.ContentViewListAnalyticsModel
import analytics.LocationSearchAnalyticsModel
import analytics.VehiclePinTapAnalyticsModel
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.DateUtils2 as DateUtils
import app.common.DateUtils2
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.common.StringProvider
import app.common.TextFormatter
import app.event.SingleLiveEvent
import app.logging.Logger2
import app.receipt.FdAvailabilityDetailsUIModel
import app.receipt.FdItemCarRecommendationUIModel
import app.remote.api.AuthApi
import app.remote.api.PromoApi
import app.remote.api.RentApi
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.promoCodeWallet.PromoCheckPayload
import sg.bravetor.domain.models.rent.CarParkListDetails
import sg.bravetor.domain.models.rent.CarParkListPayload
import sg.bravetor.domain.models.rent.CarParkListVehicles
import sg.bravetor.domain.models.rent.CarParkNextAvailPayload
import sg.bravetor.domain.models.rent.CarparkNextAvailVehicleData
import sg.bravetor.domain.models.rent.VehicleNextAvail
import sg.bravetor.domain.models.auth.result.ProfileAggregator

@HiltViewModel
class CarParkNextAvailViewModel @Inject constructor(
    private val vehicleRepository: RentApi,
    private val promoCodeWalletRepository: PromoApi,
    private val errorHelper: ErrorMapper,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
    private val stringProvider: StringProvider,
    private val authRepository: AuthApi,
    private val searchProxy: CarParkSearchProxy
) : SearchViewModel(
    searchProxy
) {
    /**
     * Starts as Clear. Most operations set Loading first and then one result state, and observers
     * react to that sequence.
     */
    override val uiState: MutableStateFlow<CarParkState> = MutableStateFlow(value = CarParkState.Clear)

    private val emptyState = MutableStateFlow<Any?>(null)

    /**
     * True exactly while uiState holds Loading, and false before the first emission.
     * WhileSubscribed(5000) keeps collecting uiState for five seconds after the last subscriber
     * leaves. StateFlow drops equal consecutive values, so a run of non-Loading states yields a
     * single false.
     */
    val carParkFlow: StateFlow<Boolean> = CarParkStateFlow(uiState)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )

    private val navigationEvents = SingleLiveEvent<Any>(Any())

    fun getNavigationEvents(): SingleLiveEvent<Any> = navigationEvents

    /**
     * Mirrors the stored flag that setCarouselVisible writes. Lazily starts on the first
     * subscriber and then keeps collecting for the life of viewModelScope.
     */
    val vehicleUpdatesFlow: StateFlow<Boolean> =
        preferenceStorage.observeVacFlag().stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = false
        )

    /**
     * Stays null until storage first emits a profile.
     */
    val preferenceFlow: StateFlow<ProfileAggregator?> =
        preferenceStorage.observeUserProfile().stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    /**
     * filterNotNull skips stored nulls, so the value is the last non-null duration. Because
     * sharing is lazy, .value reads 1.0 until something subscribes, and logCarParkViewed and
     * logSearchSubmitted would then send 1.0.
     */
    val rentDurationFlow: StateFlow<Double> =
        preferenceStorage.observeLastDuration().filterNotNull().stateIn(
            scope = viewModelScope,
            initialValue = 1.0,
            started = SharingStarted.Lazily,
        )

    /**
     * Replaced as a whole list by loadNextAvailable and exposed read-only through
     * carParkListState.
     */
    private val vehicleListState = MutableStateFlow<List<FdItemCarRecommendationUIModel>>(emptyList())

    val carParkListState: StateFlow<List<FdItemCarRecommendationUIModel>> = vehicleListState

    private val loadingState = MutableStateFlow<Boolean>(false)

    val loadingStateAlias: StateFlow<Boolean> = loadingState

    private val carParks: ArrayList<CarParkListDetails> = ArrayList()

    fun getCarParks(): ArrayList<CarParkListDetails> = carParks

    /**
     * The carParks parameter shadows the field of the same name, so only the list passed in is
     * searched.
     */
    fun selectCarPark(selectedCarParkId: String, carParks: List<CarParkListDetails>) {
        with(selectedCarParkId) {
            Logger2.rootTree.log("Updating selected carPark")
            uiState.value = CarParkState.Loading
            // Matches on the string form of each id: id 42 matches "42".
            val found = carParks.find { "${it.id}" == this }
            Logger2.rootTree.log("Found car park: ${found?.address}")
            // This is let, not ?.let, so it runs even when nothing matched. uiState then becomes
            // SelectedCarPark(null) and the query is cleared to "".
            found.let {
                uiState.value = CarParkState.SelectedCarPark(it)
                setCondoName(it?.condominiumInfo?.name)
            }
        }
    }

    private val vehicles: ArrayList<CarParkListVehicles> = ArrayList()

    private var autoSelectEnabled: Boolean = false

    suspend fun refreshAuth() {
        uiState.value = CarParkState.Loading
        authRepository.refresh()
        uiState.value = CarParkState.Dismiss
    }

    suspend fun isUserLoggedOut(): Boolean {
        // A null access token from getAccessToken is what counts as logged out here.
        return authRepository.getAccessToken() == null
    }

    /**
     * A cold Flow. Each collect collects origin afresh and sends every CarParkState through
     * LoadingStateCollector, so each state becomes one Boolean.
     */
    class CarParkStateFlow(private val origin: Flow<CarParkState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            origin.collect(
                LoadingStateCollector(
                    collector
                )
            )
        }
    }

    class LoadingStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<CarParkState> {
        override suspend fun emit(value: CarParkState) {
            collector.emit(value is CarParkState.Loading)
        }
    }

    /**
     * A carParkId of 0 means no car park: the call returns without touching uiState. On success it
     * logs the view with the current rent duration, sets NextAvailability, then rebuilds the card
     * list. Null vehicles give an empty list, and a missing startDate is passed on as "".
     */
    fun loadNextAvailable(condoName: String, carParkNextAvailable: CarParkNextAvailPayload) {
        if (carParkNextAvailable.carParkId == 0) {
            return
        } else {
            viewModelScope.launch {
                uiState.value = CarParkState.Loading

                vehicleRepository.getNextAvailableCarPark(carParkNextAvailable).fold(failure = {
                    uiState.value = CarParkState.LoadError(errorHelper.toReport(it))
                }, success = {
                    logCarParkViewed(
                        it,
                        rentDurationFlow.value
                    )
                    uiState.value = CarParkState.NextAvailability(it)
                    vehicleListState.value =
                        (it.vehicles ?: emptyList()).map { vehicle ->
                            vehicle.toFdItemCarRecommendationUIModel(carParkNextAvailable.startDate ?: "", condoName)
                        }
                })
            }
        }
    }

    private fun logCarParkViewed(
        carParkNextAvailability: CarparkNextAvailVehicleData?,
        rentDuration: Double
    ) {
        // Null data is logged as empty strings and id "0". The duration sent is the rent duration
        // currently in rentDurationFlow.
        analyticLogger.logContentViewMap(
            carParkNextAvailability?.address ?: "",
            (carParkNextAvailability?.id ?: 0).toString(),
            carParkNextAvailability?.name ?: "",
            rentDuration
        )
    }

    /**
     * Builds one carousel card. A null id becomes 0, plate "", duration 0 and postal code "". The
     * image is the first entry of vehicleImages, or "". The availability flag is true only for a
     * positive nextAvailableMin, so null and 0 both give false.
     */
    private fun VehicleNextAvail.toFdItemCarRecommendationUIModel(
        startDate: String,
        condoName: String
    ): FdItemCarRecommendationUIModel {
        val carId = id ?: 0
        val plate = plateNumber ?: ""
        val modelName = "$vehicleMakeName $vehicleModelName"
        val distanceText = getDistanceText(distance)
        val seatsText = stringProvider.format(R.string.seats_count, numOfSeats.toString())
        val formattedAddress = formatAddress(address)
        val isFarAhead = isStartDateTwoDaysAhead(startDate)
        val image = vehicleImages?.getOrNull(0) ?: ""
        val availability = FdAvailabilityDetailsUIModel(
            getAvailabilityIcon(nextAvailableMin),
            getAvailabilityText(nextAvailableMin),
            getAvailabilityMinutesText(nextAvailableMin),
            (nextAvailableMin ?: 0) > 0
        )
        val fuelType = Pair(fuelTypeName ?: "", getFuelTypeIcon(fuelTypeName))
        val timeRange = getTimeRangeText(this)
        return FdItemCarRecommendationUIModel(
            carId,
            formattedAddress,
            distanceText,
            fuelType,
            isFarAhead,
            seatsText,
            plate,
            image,
            modelName,
            availability,
            timeRange,
            nextAvailableMinTime ?: "",
            postalCode ?: "",
            duration ?: 0,
            condoName
        )
    }

    // Availability more than an hour away is shown differently from availability within the hour
    private fun getAvailabilityIcon(nextAvailableMin: Int?): Int {
        // Null counts as 0 and gives the soon icon. Exactly 60 still counts as soon; 61 is later.
        return if ((nextAvailableMin ?: 0) > 60) R.drawable.ic_availability_later else R.drawable.ic_availability_soon
    }

    private fun getAvailabilityText(nextAvailableMin: Int?): String {
        // Uses the same threshold as the icon, so icon and text always agree: 60 gives soon text,
        // 61 gives later text.
        return if ((nextAvailableMin ?: 0) > 60) {
            stringProvider.format(R.string.availability_later)
        } else {
            stringProvider.format(R.string.availability_soon)
        }
    }

    private fun getAvailabilityMinutesText(nextAvailableMin: Int?): String {
        // The range is inclusive at both ends. 15 and 60 get a minutes label; 14, 61 and null get
        // "". So a car free in 0 to 14 minutes shows the soon text with no minutes.
        val range = IntRange(15, 60)
        return if (nextAvailableMin != null && range.contains(nextAvailableMin)) {
            stringProvider.format(R.string.availability_in_minutes, nextAvailableMin)
        } else {
            ""
        }
    }

    /**
     * The start is shown with date and time. The end is the start plus duration minutes, with null
     * treated as 60. For example, duration 90 adds 1.5 hours. The end shows only the time when it
     * falls on the same day. A 23:30 start with 60 minutes crosses midnight, so the end also
     * carries the date.
     */
    private fun getTimeRangeText(avail: VehicleNextAvail): String {
        val startTime = avail.nextAvailableMinTime ?: ""
        val startDate = DateUtils.parseDate(startTime)
        val startText = DateUtils.formatDefaultZone(startTime, "dd MMM, h:mm a")
        // duration is in minutes, converted to hours
        val endDate = DateUtils.addHours(startDate, (avail.duration ?: 60) / 60.0)
        return startText + " - " + DateUtils.formatDefaultZone(
            DateUtils.formatIsoDate(endDate, false),
            if (DateUtils.isSameDay(startDate, endDate)) "h:mm a" else "dd MMM, h:mm a"
        )
    }

    private fun getDistanceText(distance: Double?): String {
        val value = distance ?: 0.0
        // A null distance shows as 0.0. The value is formatted to one decimal in the default
        // locale, so 2.34 becomes "2.3".
        return stringProvider.format(R.string.distance_value, String.format("%.1f", value))
    }

    private fun getFuelTypeIcon(fuelTypeName: String?): Int {
        if (!fuelTypeName.isNullOrBlank()) {
            // Locale.ROOT keeps the lowercase mapping independent of the device language.
            // "Electric" and "ELECTRIC" both match. Null, blank or any other name falls through to
            // the default icon.
            if (fuelTypeName.lowercase(Locale.ROOT) == "electric") {
                return R.drawable.ic_fuel_electric
            }
        }
        return R.drawable.ic_fuel_default
    }

    private fun isStartDateTwoDaysAhead(startDate: String): Boolean {
        val now = Date()
        // 48 hours in milliseconds
        return DateUtils.parseDate(startDate).time - now.time >= 172800000L
    }

    private fun formatAddress(address: String?): String {
        // Null or whitespace-only addresses become "". Others are passed to capitalizeWords.
        return (address ?: "").takeUnless { it.isBlank() }?.let { TextFormatter.capitalizeWords(it) } ?: ""
    }

    fun setLoading(loading: Boolean) {
        // Separate from uiState, so carParkFlow does not reflect this flag.
        loadingState.value = loading
    }

    fun markRefresh() {
        uiState.value = CarParkState.Refresh
    }

    fun setStartDate(date: String) {
        // The save runs in a coroutine, so the date may not be stored yet when this returns.
        viewModelScope.launch {
            preferenceStorage.saveLastDate(date)
        }
    }

    /** Whether the next-available carousel shows; stored as the VAC flag, which vehicleUpdatesFlow reads. */
    fun setCarouselVisible(visible: Boolean) {
        // The save is launched asynchronously, so vehicleUpdatesFlow changes only after storage
        // emits the new flag.
        viewModelScope.launch {
            preferenceStorage.saveVacFlag(visible)
        }
    }

    fun setRentDuration(duration: Double) {
        // rentDurationFlow picks the new value up only once storage emits it, not immediately
        // after this call.
        viewModelScope.launch {
            preferenceStorage.saveLastDuration(duration)
        }
    }

    suspend fun fetchCarParks(
        payload: CarParkListPayload,
        showLoading: Boolean
    ) {
        uiState.value = CarParkState.Loading
        // The payload is recorded before the request, so searchArea keeps the attempted search
        // even when the request fails.
        searchArea.location = payload

        vehicleRepository.getCarParkList(payload).fold(
            failure = {
                if (it is DataException.Network) {
                    uiState.value = CarParkState.NetworkError
                } else {
                    uiState.value = CarParkState.LoadError(
                        errorHelper.toReport(
                            it
                        )
                    )
                }
            },
            success = {
                val vehicles = flattenVehicles(it)

                if (showLoading) {
                    uiState.value = CarParkState.SearchFromSelectedSuccess(it, vehicles)
                } else {
                    uiState.value = CarParkState.SearchSuccess(it, vehicles)
                }
                setCondoName(vehicles.firstOrNull()?.condominiumInfo?.name)
            }
        )
    }

    /**
     * Copies each car park's address and postal code onto its vehicles, modifying those vehicle
     * objects in place. Car parks with null or empty vehicle lists are skipped, and order is kept.
     * Parks with 2, 0 and 1 vehicles give 3 results: two with the first park's address and one
     * with the third's.
     */
    private fun flattenVehicles(it: List<CarParkListDetails>): List<CarParkListVehicles> {
        val result = ArrayList<CarParkListVehicles>()
        it.map { details ->
            if (!details.vehicles.isNullOrEmpty()) {
                details.vehicles?.forEach { vehicle ->
                    vehicle.address = details.address
                    vehicle.postalCode = details.postalCode
                }
                result.addAll(details.vehicles!!)
            }
        }
        return result
    }

    fun logVehicleSelected(eventName: String, vehicle: FdItemCarRecommendationUIModel, searchDate: String?) {
        val countryCode = try {
            // Takes the first two characters of the address. Addresses shorter than two characters
            // throw, and the code is then logged as "". For example, "A" gives "".
            vehicle.address.substring(0, 2)
        } catch (e: StringIndexOutOfBoundsException) {
            ""
        }
        analyticLogger.logCarouselButtonTap(
            CarouselButtonAnalyticsModel(
                eventName = eventName,
                areaCode = countryCode,
                plateNumber = vehicle.plateNumber,
                selectedStartTime = searchDate ?: "",
                proposedStartTime = vehicle.startDateTime,
                proposedDuration = vehicle.duration,
            )
        )
    }

    fun logCarParkSelected(carPark: CarparkNextAvailVehicleData, startDate: String?, rentDuration: Double) {
        // A null start time or postal code is sent as "".
        analyticLogger.logVehiclePinTap(
            VehiclePinTapAnalyticsModel(
                vehicles = carPark,
                userStartTime = startDate ?: "",
                duration = rentDuration,
                postalCode = carPark.postalCode ?: ""
            )
        )
    }

    fun logCarParkList(address: String, rentDuration: Double, carparkList: ArrayList<CarParkListDetails>) {
        // Null ids become 0 and null names become "". The two lists therefore stay the same length
        // and index-aligned with carparkList.
        analyticLogger.logContentViewList(
            ContentViewListAnalyticsModel(
                bookingDuration = rentDuration,
                location = address,
                carParkIds = carparkList.map { it.id ?: 0 },
                carParkNames = carparkList.map {
                    it.name ?: ""
                }
            )
        )
    }

    fun logSearchSubmitted(address: String, carParkListPayload: CarParkListPayload) {
        // The stored rent duration is what is sent as duration.
        analyticLogger.logLocationSearched(
            LocationSearchAnalyticsModel(
                location = address,
                startBookingTime = carParkListPayload.start ?: "",
                duration = rentDurationFlow.value,
                locationLatitude = carParkListPayload.latitude ?: 0.0,
                locationLongitude = carParkListPayload.longitude ?: 0.0
            )
        )
    }

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun setCondoName(name: String?) {
        // Writes into the query inherited from SearchViewModel; null becomes "".
        _query.value = name ?: ""
    }

    fun isAutoSelectEnabled(): Boolean = autoSelectEnabled

    fun setAutoSelectEnabled(enabled: Boolean) {
        autoSelectEnabled = enabled
    }

    fun refreshCarParks() {
        viewModelScope.launch {
            uiState.value = CarParkState.Loading
            // The success value is discarded; only the Completed state signals that the refresh
            // finished.
            vehicleRepository.getCarParkRemote().fold(failure = {
                uiState.value = CarParkState.LoadError(errorHelper.toReport(it))
            }, success = {
                uiState.value = CarParkState.Completed
            })
        }
    }

    fun addVehicles(
        vehicles: List<CarParkListVehicles>
    ) {
        // Appends without removing duplicates. The list grows until clearVehicles is called.
        this.vehicles.addAll(vehicles)
    }

    fun checkPromoCode(
        vehicleId: Int,
        scheduleStartDate: String,
        scheduleEndDate: String,
        promoCode: String
    ) {
        // Loading is set synchronously, before the coroutine starts.
        uiState.value = CarParkState.Loading

        viewModelScope.launch {
            // Only the request gets the reformatted dates. GoToCarDetails carries the original
            // strings the caller passed in.
            val formattedStartDate = DateUtils2.reformatIsoDate(scheduleStartDate, true)
            val formattedEndDate = DateUtils2.reformatIsoDate(scheduleEndDate, true)

            promoCodeWalletRepository.checkPromoCode(
                payload = PromoCheckPayload(
                    promoCode = promoCode,
                    scheduledEnd = formattedEndDate,
                    scheduledStart = formattedStartDate,
                    vehicleId = vehicleId
                )
            ).foldSuspend(fnL = {
                uiState.value = CarParkState.LoadError(errorHelper.toReport(it))
            }, fnR = {
                uiState.value = CarParkState.GoToCarDetails(
                    vehicleId = vehicleId,
                    scheduleStartDate = scheduleStartDate,
                    scheduleEndDate = scheduleEndDate,
                    promocode = promoCode
                )
            })
        }
    }

    /** Where the last car-park search looked; location is null until a search has been sent. */
    class SearchArea(var location: CarParkListPayload? = null)

    /**
     * Written by fetchCarParks on every search, whether or not it succeeds.
     */
    val searchArea = SearchArea()

    /** The condo acknowledgement is given: back to Idle, which closes the dialog and searches again. */
    fun acknowledgeCondoPermission() {
        uiState.value = CarParkState.Idle
    }

    /** The vehicle categories the filter dialog offers are fetched while none is stored. */
    suspend fun shouldReloadFilters(): Boolean = preferenceStorage.loadVehicleCategories().isNullOrEmpty()

    suspend fun loadVehicleFilters() {
        // Does not set Loading first; a failure goes straight to LoadError. On success the single
        // filter result is stored wrapped in a one-element list.
        vehicleRepository.getVehicleFilter().foldSuspend(fnL = {
            uiState.value = CarParkState.LoadError(errorHelper.toReport(it))
        }, fnR = {
            preferenceStorage.saveVehicleCategories(listOf(it))
        })
    }

    fun clearVehicles() {
        vehicles.clear()
    }

    fun getVehicles(): List<CarParkListVehicles> {
        // Returns the backing list itself, so later addVehicles or clearVehicles calls are visible
        // to whoever holds it.
        return vehicles
    }
}
