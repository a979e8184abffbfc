package app.imagestate

import analytics.EventSource
import analytics.EventType
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.local.UserReportRepository
import app.logging.Logger2
import app.remote.api.IssueApi
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import sg.bravetor.data.model.entity.UserReportedImageEntity

@HiltViewModel
class ReportIssueViewModel @Inject constructor(
    private val userIssueRepository: IssueApi,
    private val userReportedImageLocal: UserReportRepository,
    private val analyticLogger: AnalyticsLogger,
    private val errorHelper: ErrorMapper,
    private val preferenceStorage: PreferenceStorage,
) : BaseViewModel() {
    override val uiState = MutableStateFlow<ImageState>(ImageState.Loading)
    internal var bookingId = ""
    internal var tripNotes = ""
    internal var side = ""
    internal var description = ""
    internal var vehicleId = ""
    internal var hasImages = true

    // True while the UI state is ImageState.Initial
    internal val tripStatusFlow =
        uiState.map { state ->
            state is ImageState.Initial
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    companion object {}

    init {
        viewModelScope.launch {
            // vehicleId holds the "Trip_Status" preference, which submitReport passes to
            // parseTripType. Until this coroutine finishes it stays empty, and an empty value maps
            // to POST_TRIP.
            vehicleId = preferenceStorage.getString("Trip_Status")
        }
    }

    fun getVehicleId() = vehicleId

    private val imagesState = MutableStateFlow<List<UserReportedImageEntity>>(emptyList())

    private var selectedIndex = 0

    /**
     * Unrecognised sides get an empty prefix, so they all share one description key per booking.
     */
    private fun sideDescKey(): String = when (side) {
        "passengerSide" -> "ReportIssue.desc.PassSide"
        "driverSide" -> "ReportIssue.desc.DriverSide"
        "Front" -> "ReportIssue.desc.Front"
        "Back" -> "ReportIssue.desc.Back"
        else -> ""
    }

    private fun checkedKey(): String = when (side) {
        "passengerSide" -> "ReportIssue.checked.PassSide"
        "driverSide" -> "ReportIssue.checked.DriverSide"
        "Front" -> "ReportIssue.checked.Front"
        "Back" -> "ReportIssue.checked.Back"
        else -> ""
    }



    /**
     * Anything other than "preTrip" or "activeTrip", including an empty string, counts as
     * POST_TRIP.
     */
    private fun parseTripType(s: String): EventType = when (s) {
        "preTrip" -> EventType.PRE_TRIP
        "activeTrip" -> EventType.ACTIVE_TRIP
        else -> EventType.POST_TRIP
    }

    /**
     * Unrecognised sides fall back to PASSENGER_SIDE.
     */
    private fun parseSide(s: String): EventSource = when (s) {
        "Back" -> EventSource.BACK
        "Front" -> EventSource.FRONT
        "driverSide" -> EventSource.DRIVER_SIDE
        else -> EventSource.PASSENGER_SIDE
    }

    fun setBookingId(bookingId: String) {
        this.bookingId = bookingId
    }

    fun getBookingId(): String{
        return bookingId
    }

    fun setTripNotes(value: String) {
        tripNotes = value
    }

    fun getTripNotes(): String = tripNotes

    fun setSide(side: String) {
        this.side = side
    }

    fun getSide(): String = side

    fun resetState() {
        uiState.value = ImageState.Loading
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    // Removes the first image from local storage and marks it as deleted
    private suspend fun uploadImages(imagesList: List<String>, sideUpload: String) {
        viewModelScope.launch {
            // imagesList must not be empty; addImage always passes a one-element list holding the
            // uploaded file id.
            val imageToDelete = imagesList[0]
            userReportedImageLocal.deleteReport(imageToDelete)
            uiState.value = ImageState.ImageDeleted(sideUpload)
            preferenceStorage.putBoolean("image_deleted", true)

        }
    }

    fun addImage(fileId: String) {
        val imageListLocal = arrayListOf<String>()
        imageListLocal.add(fileId)
        viewModelScope.launch {
            // While the upload runs, Initial makes tripStatusFlow emit true.
            uiState.value = ImageState.Initial
            userIssueRepository.uploadIssueImages(
                listOf(fileId),
            ).fold(
                {
                    Logger2.log(it.stackTraceToString())
                    uiState.value = ImageState.Error(errorHelper.toReport(it))
                },
                {
                    viewModelScope.launch {
                        // The side is read when the upload succeeds, not when addImage was called,
                        // so a setSide in between changes the reported side.
                        uploadImages(imageListLocal, getSide())
                    }
                },
            )
        }
    }

    fun getHasImages(): Boolean = hasImages

    fun getTripStatusFlow(): StateFlow<Boolean> = tripStatusFlow

    fun saveImageFlag(value: Boolean) {
        viewModelScope.launch {
            // The key combines the side prefix and bookingId, so the flag is stored per side per
            // booking. Set both before calling.
            preferenceStorage.putBoolean("${checkedKey()}.$bookingId", value)
        }
    }

    /**
     * first() takes the current stored value once instead of observing it.
     */
    suspend fun fetchCheckedFlag() = preferenceStorage
        .observeBoolean("${checkedKey()}.$bookingId")
        .first()

    suspend fun fetchDescription(): String {
        return preferenceStorage.getString("${sideDescKey()}.$bookingId")
    }


    fun loadImages(isFirstTime: Boolean) {
        viewModelScope.launch {
            // This reads the "image_directory" value returned by getDescription, not the per-side
            // text returned by fetchDescription.
            description = preferenceStorage.getString("image_directory." + getBookingId())
            uiState.value = ImageState.Initial
            val imagesList = userReportedImageLocal.submitReportWithNote(
                getBookingId(),
                getSide(),
                "exterior",
                getVehicleId(),
            )
            imagesState.value = imagesList
            // An empty list sets hasImages to false for this side.
            hasImages = imagesList.isNotEmpty()
            uiState.value = ImageState.SuccessGetListImage(imagesList, isFirstTime, getSide())
        }
    }

    fun saveDescription(desc: String) {
        viewModelScope.launch {
            preferenceStorage.putString("${sideDescKey()}.$bookingId", desc)
        }
    }

    fun getDescription() = description

    fun submitReport() {
        viewModelScope.launch {
            // This uses the list from the last loadImages. Before any load the list is empty and
            // the count is 0.
            val imagesList = imagesState.value
            val imagesListLocal = imagesList
            val totalImages = imagesListLocal.size
            val vehicleType = getVehicleId()
            val sideName = getSide()
            val tripNotesVehicle = getTripNotes()
            val isImageCapturedFlag = fetchCheckedFlag()
            analyticLogger.logEventSource(
                imagesCount = totalImages,
                reportPhase = parseTripType(vehicleType),
                vehicleSide = parseSide(sideName),
                bookingNo = tripNotesVehicle,
                isReport = isImageCapturedFlag,
            )
        }
    }
}
