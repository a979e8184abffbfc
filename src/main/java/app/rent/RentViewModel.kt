/*
 * Drives a car park rental screen by reading and writing preference storage and calling the
 * account, auth and rent APIs. Every fetch, the init collector and the click handlers all write
 * one shared uiState, and the last write wins. Most read-only flows mirror stored preferences.
 * Each setter launches a storage write without waiting for it, so the new value appears only when
 * storage emits again. A booking shortcut fills a set of per-field flows, and the map search
 * builds its payload from the stored start date and the chosen duration.
 */
package app.rent

import dagger.hilt.android.lifecycle.HiltViewModel
import analytics.LocationSearchAnalyticsModel
import androidx.lifecycle.viewModelScope
import app.account.data.AccountRemote
import app.data.dao.SavedLocationsDao
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.carpark.state.CarParkSearchProxy
import app.carpark.state.SearchViewModel
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.date.format.DateUtils
import app.logging.Logger2
import app.mapper.AccountMapper
import app.referral.invite.AnalyticsService
import app.remote.api.AccountApi
import app.remote.api.AuthApi
import app.remote.api.RentApi
import app.verification.VerifiedChecks
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.master.BookingShortcut
import sg.bravetor.domain.models.rent.CarParkListDetails
import sg.bravetor.domain.models.rent.CarParkListPayload
import sg.bravetor.domain.models.rent.CarParkLocation
import app.common.DateUtils2

@HiltViewModel
class RentViewModel @Inject constructor(
    private val accountRepository: AccountApi,
    private val vehicleRepository: RentApi,
    private val errorHelper: ErrorMapper,
    private val savedLocationsLocal: SavedLocationsDao,
    private val accountRemote: AccountRemote,
    private val accountMapper: AccountMapper,
    private val preferenceStorage: PreferenceStorage,
    private val authRepository: AuthApi,
    private val analyticLogger: AnalyticsLogger,
    private val analyticsService: AnalyticsService,
    searchProxy: CarParkSearchProxy
) : SearchViewModel(searchProxy) {

    /**
     * Every loading method, the init collector, selectCarPark and the click handlers write this
     * one state. A later write replaces an earlier one, so an active-status emission can overwrite
     * a CarParkListLoaded result.
     */
    override val uiState = MutableStateFlow<RentUiState>(RentUiState.Idle)

    /**
     * Reads true only while the current state is Loading. Because of WhileSubscribed(5_000),
     * mapping stops five seconds after the last collector leaves, and the value reads false until
     * mapping restarts.
     */
    private val isLoadingFlow = uiState.map {
        it is RentUiState.Loading
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        false
    )

    /**
     * Holds the bookingID from the last loaded booking shortcut. It is 0 before any booking
     * arrives and when the booking has no id.
     */
    private var _bookingId: Int = 0

    private val _showActiveFlow = MutableStateFlow(false)
    val showActiveFlow: StateFlow<Boolean> = _showActiveFlow

    private val _statusTxtNxtFlow = MutableStateFlow(true)
    val statusTxtNxtFlow: StateFlow<Boolean> = _statusTxtNxtFlow

    private val _statusTxtFlow = MutableStateFlow("")
    val statusTxtFlow: StateFlow<String> = _statusTxtFlow

    private val _plateNumberFlow = MutableStateFlow("")
    val plateNumberFlow: StateFlow<String> = _plateNumberFlow

    private val _noDateStatusFlow = MutableStateFlow("")
    val noDateFlow: StateFlow<String> = _noDateStatusFlow

    private val _imageUrlFlow = MutableStateFlow("")
    val imageUrlFlow: StateFlow<String> = _imageUrlFlow

    fun verifiedMyInfo() = VerifiedChecks.isVerified(profileFlow.value?.verifiedMyinfo)


    private val _isOngoingFlow = MutableStateFlow(true)
    val isOngoingFlow: StateFlow<Boolean> = _isOngoingFlow

    // Profile
    private val profileFlow = preferenceStorage
        .observeUserProfile()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    // Selected car park id
    private val selectedCarParkIdFlow = preferenceStorage
        .selectedCarParkIdFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            ""
        )

    // Pending verification gate
    private val shouldPromptRegForCarParkSelectionFlow = combine(
        preferenceStorage.pendingVerificationFlow(),
        profileFlow
    ) { pendingVerification, profile ->
        profile != null &&
                profile.status == "Active" &&
                profile.kycStatus == "PendingUserVerification" &&
                !pendingVerification
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        false
    )

    /**
     * Observes the same stored date as startDateFlow. This copy starts from null and stops five
     * seconds after its last subscriber leaves.
     */
    private val lastDateFlow = preferenceStorage
        .observeLastDate()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null
        )

    // Zoom
    private val zoomFlow = preferenceStorage
        .zoomFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = 1.0
        )

    /**
     * handleBookingShortcutSuccess sets this to whether the booking status is CONFIRMED.
     */
    private val _noDateFlow = MutableStateFlow(true)
    val noDateTxtFlow: StateFlow<Boolean> = _noDateFlow

    /**
     * Returns 0 without calling analyticsService while no profile is stored.
     */
    fun getUnviewedCardCount(): Int = if (null == profileFlow.value) 0 else analyticsService.getUnviewedCardCount()
    /**
     * Calling toString on a null preferredName gives the text "null".
     */
    fun name() = profileFlow.value?.preferredName.toString()

    /**
     * Collected eagerly, so its value stays current even with no UI subscriber. selectedDate and
     * searchPayload read it directly.
     */
    private val startDateFlow = preferenceStorage
        .observeLastDate()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    // Whether user has accepted terms
    private val areTermsAccptedFlow = preferenceStorage
        .termsAcceptedFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    /**
     * Initialization:
     * Observe active status from preference storage and update [uiState].
     */
    init {
        // Each emission of the stored active status replaces whatever uiState holds at that
        // moment.
        viewModelScope.launch {
            preferenceStorage.activeStatusFlow().collect { isActive ->
                uiState.value = RentUiState.ActiveStatus(isActive)
            }
        }
    }

    fun getBookingId() = _bookingId

    /**
     * An ONGOING booking shows its end time. Any other status, or a null booking, shows the start
     * time.
     */
    private fun formatBookingDate(booking: BookingShortcut?): String {
        val dateUtils = DateUtils()
        return if (booking?.status == BookingStatus.ONGOING) {
            dateUtils.formatDisplayTime(booking?.endDate)
        } else {
            dateUtils.formatDisplayTime(booking?.startDate)
        }
    }

    /**
     * Takes one value from each stored coordinate flow and uses 0.0 for a missing one, so with
     * nothing stored the result is LatLng(0.0, 0.0).
     */
    suspend fun getLastLocation(): LatLng {
        return LatLng(
            preferenceStorage.observeUserLatitude().first() ?: 0.0,
            preferenceStorage.observeUserLongitude().first() ?: 0.0
        )
    }

    fun getProfile() = profileFlow
    fun areTermsAcceptedFlow() = areTermsAccptedFlow

    fun logAnalyticsForLocation(lat: Double, lng: Double) {
        analyticLogger.logHomeLandingLoaded(lat, lng)
    }

    fun setAnalyticsForSearch(locationSearchAnalyticsModel: LocationSearchAnalyticsModel) {
        analyticLogger.logLocationSearched(locationSearchAnalyticsModel)
    }

    fun setAnalyticsEvent(
        eventName: TrackingEvent,
        properties: Map<String, Any?> = emptyMap(),
    ) {
        analyticLogger.logUserProperties(eventName, properties)
    }

    /**
     * This setter and the ones below only launch the write. A read made right after the call may
     * still return the old value.
     */
    fun storePreference(key: String, value: String) {
        viewModelScope.launch {
            preferenceStorage.savePrefString(key, value)
        }
    }

    /**
     * Enable notification settings in preference storage.
     */
    fun enableNotifications() {
        viewModelScope.launch {
            preferenceStorage.setNotificationsEnabled(true)
        }
    }

    /**
     * Clear the currently selected car park.
     */
    fun clearSelectedCarPark() {
        viewModelScope.launch {
            // Saves an empty id, which selectedCarParkIdFlow then emits once storage updates.
            preferenceStorage.saveSelectedCarPark("")
        }
    }

    fun storeStartDate(date: String) {
        viewModelScope.launch {
            preferenceStorage.saveLastDate(date)
        }
    }


    fun storeDistance(radius: Double) {
        viewModelScope.launch {
            preferenceStorage.savePreferredDistance(radius)
        }
    }

    fun acceptTerms(value: Boolean) {
        viewModelScope.launch {
            preferenceStorage.saveTermsAccepted(value)
        }
    }

    fun storeLocation(latLng: LatLng) {
        viewModelScope.launch {
            preferenceStorage.saveUserLocation(
                latLng.latitude,
                latLng.longitude
            )
        }
    }

    /**
     * Fetch car parks for the given payload.
     * Emits Loading -> list/Error.
     */
    fun carParkList(payload: CarParkListPayload) {
        viewModelScope.launch {
            // Loading is emitted first, so isLoadingFlow reads true until the fold replaces the
            // state. Overlapping calls each write uiState, and the one finishing last wins.
            uiState.value =
                RentUiState.Loading
            // A Left result is mapped by errorHelper into an Error state. A Right result carries
            // the list into CarParkListLoaded.
            vehicleRepository.getCarParkList(payload)
                .fold(
                    ifLeft = {
                        uiState.value = RentUiState.Error(
                            errorHelper.toReport(it)
                        )
                    },
                    ifRight = {
                        uiState.value = RentUiState.CarParkListLoaded(it)
                    }
                )
        }
    }

    fun bookingShortcut() {
        viewModelScope.launch {
            uiState.value =
                RentUiState.Loading
            // Only success or failure is used here. The refreshed data is not kept, and success
            // just emits BookingLoaded.
            vehicleRepository.refreshCarParkList()
                .fold(
                    ifLeft = {
                        uiState.value = RentUiState.Error(errorHelper.toReport(it))
                    },
                    ifRight = {
                        uiState.value = RentUiState.BookingLoaded
                    }
                )
        }
    }

    /**
     * Fetch vehicles.
     * Emits Loading -> VehiclesLoaded/Error.
     */
    fun vehicles() {
        viewModelScope.launch {
            uiState.value =
                RentUiState.Loading

            // The returned vehicles are dropped; success only emits VehiclesLoaded.
            vehicleRepository.getRecentVehicles()
                .fold(
                    ifLeft = {
                        uiState.value = RentUiState.Error(errorHelper.toReport(it))
                    },
                    ifRight = {
                        uiState.value = RentUiState.VehiclesLoaded
                    }
                )
        }
    }

    // --- Handlers ---

    private fun handleBookingShortcutSuccess(
        bookingData: BookingShortcut,
    ) {
        // Copies one booking into the per-field flows. The status text comes from the enum's
        // toString.
        _bookingId = bookingData.bookingID ?: 0
        _statusTxtFlow.value = bookingData.status.toString()
        // This flow, the noDate flow and the ongoing flow all take the same value: whether the
        // status is CONFIRMED.
        _statusTxtNxtFlow.value = bookingData.status == BookingStatus.CONFIRMED
        _plateNumberFlow.value = bookingData.plateNumber ?: ""
        _noDateFlow.value = bookingData.status == BookingStatus.CONFIRMED
        _noDateStatusFlow.value = formatBookingDate(bookingData)
        _isOngoingFlow.value = bookingData.status == BookingStatus.CONFIRMED
        // Uses the first image URL, or an empty string when images is null or empty.
        _imageUrlFlow.value = bookingData.images?.firstOrNull() ?: ""
    }

    private fun updateHasBooking(
        hasBooking: Boolean,
        profileData: ProfileAggregator
    ) {
        // Compares "Active" ignoring case, while the verification gate above compares the text
        // exactly.
        _showActiveFlow.value =
            hasBooking && profileData.status.equals("Active", ignoreCase = true)
    }

    fun bookingShortcutStateFlow() {
        viewModelScope.launch {
            // Reads the stored profile once. With no profile, nothing is fetched and every booking
            // flow keeps its value.
            preferenceStorage.observeUserProfile().first()?.let { profile ->
                authRepository.getBookingShortcut().fold(
                    ifLeft = {
                        _showActiveFlow.value = false
                        Logger2.appLogger.e("error in get booking shortcut $it")
                    },
                    ifRight = { booking ->
                        booking?.let {
                            // A null booking leaves the per-field flows as they were;
                            // updateHasBooking then sets showActiveFlow to false.
                            handleBookingShortcutSuccess(it)
                        }
                        updateHasBooking(
                            hasBooking = booking != null,
                            profileData = profile
                        )
                    }
                )

            }
        }
    }

    /**
     * Select a car park by ID and emit the selection.
     */
    fun selectCarPark(selectedCarParkId: String, carParks: List<CarParkListDetails>) {
        // Set before the coroutine starts, so collectors can see Loading briefly before
        // CarParkSelected arrives.
        uiState.value = RentUiState.Loading
        viewModelScope.launch {
            // Compares the id's string form. If nothing matches, the result is null; if several
            // share the id, find returns the first.
            val selected =
                carParks.find { it.id.toString() == selectedCarParkId }
            uiState.value = RentUiState.CarParkSelected(selected)

            // _query comes from SearchViewModel. It becomes the matched condominium name, or an
            // empty string when there is no match or no name.
            _query.value = selected?.condominiumInfo?.name ?: ""
        }
    }

    fun selectedCarParkIdFlow() = selectedCarParkIdFlow

    fun shouldPromptRegForCarParkSelectionFlow() = shouldPromptRegForCarParkSelectionFlow


    fun startDateFlow() = startDateFlow
    fun lastDateFlow() = lastDateFlow
    fun zoomFlow() = zoomFlow
    fun isLoadingFlow() = isLoadingFlow

    /**
     * Load profile and store into PreferenceStorage.
     * Emits state updates into [uiState].
     */
    fun profile() {
        viewModelScope.launch {
            Logger2.appLogger.debug("rent fragment log - getProfile is called")
            uiState.value = RentUiState.Loading

            // A Right result is saved in a nested coroutine, so ProfileLoaded is emitted only
            // after both preference writes finish.
            accountRepository.fetchProfileAggregator()
                .fold(
                    ifLeft = {
                        uiState.value = RentUiState.Error(errorHelper.toReport(it))
                    },
                    ifRight = { data ->
                        viewModelScope.launch {
                            Logger2.appLogger.debug("rent fragment log - profile is ${data.toString()}")

                            data?.let { preferenceStorage.saveUserProfile(it) }

                            // If data is null, toString stores the text "null" under this key.
                            preferenceStorage.savePrefString(
                                "nric",
                                data?.drivingLicenceNumber.toString()
                            )


                            uiState.value = RentUiState.ProfileLoaded(data)
                        }
                    }
                )
        }
    }

    /**
     * Runs on the IO dispatcher and returns at once while no profile is stored.
     */
    suspend fun savedLocationsList() {
        withContext(Dispatchers.IO) {
            if (profileFlow.value == null)
                return@withContext
            val savedLocations = accountRemote.getSavedLocations()
            // Only a result that asRight exposes reaches this block. The local table is cleared
            // first, so an empty remote list leaves it empty. A failed call leaves the local rows
            // unchanged.
            savedLocations.asRight()?.value?.let {
                savedLocationsLocal.deleteAll()
                if (it.isEmpty())
                    return@let
                val entities = it.map { item ->
                    accountMapper.toSavedLocationsEntity(
                        item
                    )
                }
                // Each remote item is mapped to one entity, and all entities are inserted in a
                // single call.
                savedLocationsLocal.insert(entities.toTypedArray())
            }
        }

    }

    // --- Rent map: the picked car park, start date and duration ---

    var selectedParkingLot: CarParkLocation? = null
    var carParks: List<CarParkListDetails> = emptyList()

    /**
     * Null means no duration was chosen. Readers then fall back to RentFragment.DEFAULT_DURATION.
     */
    private val _durations = MutableStateFlow<Double?>(null)
    val durations: StateFlow<Double?> = _durations

    fun setDuration(duration: Double) {
        _durations.value = duration
    }

    /** The stored start (storeStartDate), or null for now. */
    val selectedDate: String? get() = startDateFlow.value?.ifEmpty { null }

    /** Car parks with a car free from the chosen start for the chosen duration (1 hour unset) around [target]. */
    fun searchPayload(target: LatLng): CarParkListPayload {
        // With no stored date, or an empty one, the start is DateUtils2.roundedNow(). Otherwise
        // the stored text is parsed. For example, with a duration of 3.0 the end is three hours
        // after that start.
        val start = selectedDate?.let { DateUtils2.parseStartDate(it) } ?: DateUtils2.roundedNow()
        val end = DateUtils2.addHours(start, durations.value ?: RentFragment.DEFAULT_DURATION)
        // Arguments are positional: end, latitude, longitude, two nulls, start, then null. Both
        // dates are formatted by formatIsoDate with true, so the order must match
        // CarParkListPayload's parameters.
        return CarParkListPayload(DateUtils2.formatIsoDate(end, true), target.latitude, target.longitude, null, null, DateUtils2.formatIsoDate(start, true), null)
    }

    /** The car park nearest to [location] with a car free for the chosen window, or null. */
    fun getNearbyParking(location: LatLng, success: (CarParkLocation?) -> Unit, error: (Exception?) -> Unit) {
        viewModelScope.launch {
            // Only the first car park in the returned list is passed on, so which one counts as
            // nearest depends on the list order. An empty list calls success(null), and a Left
            // result goes straight to error.
            vehicleRepository.getCarParkList(searchPayload(location)).fold(
                ifLeft = { error(it) },
                ifRight = { success(it.firstOrNull()?.toCarParkLocation()) }
            )
        }
    }

    fun clickWaze() {
        // Emits a navigation state through uiState. It stays until another write replaces it.
        uiState.value = RentUiState.NavigateToWazeOrGoogleMap
    }

    /** Nothing happens until a car park is picked. */
    fun clickReserve(carParkLocation: CarParkLocation?) {
        // A null car park returns without touching uiState.
        carParkLocation ?: return
        // Passes the chosen duration, or the default when unset, together with selectedDate, which
        // is null when no start is stored.
        uiState.value = RentUiState.NavigateToPayment(carParkLocation, durations.value ?: RentFragment.DEFAULT_DURATION, selectedDate)
    }
}

/**
 * Fields are copied one to one. A null id stays null instead of becoming the text "null".
 */
fun CarParkListDetails.toCarParkLocation() = CarParkLocation(id?.toString(), name, address, latitude, longitude)
