/*
 * Holds the state of an issue-report screen for one booking and one vehicle side, which the screen
 * sets through plain setters before it loads or submits anything. loadImages fills uiState and
 * imagesState with the locally stored images for that booking, side and trip status. deleteImage
 * removes an image remotely first and only then locally. The per-side description and checked flag
 * live in preferences under a side key suffixed with the booking id. submitReport logs analytics
 * from whatever loadImages last stored, so it should run after a load has finished.
 */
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
    /**
     * Starts as Loading, and resetState puts it back to Loading.
     */
    override val uiState = MutableStateFlow<ImageState>(ImageState.Loading)
    internal var bookingId = ""
    internal var bookingNumber = ""
    internal var side = ""
    internal var imageDirectory = ""
    internal var tripStatus = ""
    /**
     * Stays true until the first loadImages finishes, so getHasImages reports true before any
     * load.
     */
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
            // tripStatus holds the "Trip_Status" preference, which submitReport passes to
            // parseTripType. Until this coroutine finishes it stays empty, and an empty value maps
            // to POST_TRIP.
            tripStatus = preferenceStorage.getString("Trip_Status")
        }
    }

    fun getTripStatus() = tripStatus

    /**
     * Keeps the list from the last loadImages; submitReport counts it, so the count is 0 until a
     * load completes.
     */
    private val imagesState = MutableStateFlow<List<UserReportedImageEntity>>(emptyList())

    private var mileage = 0

    /**
     * Maps the side to a preference key prefix, e.g. side "Front" with booking "B1" gives
     * "ReportIssue.desc.Front.B1"; an unknown side gives an empty prefix, shared by every unknown
     * side.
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
     * Matching is exact and case-sensitive, so any other spelling also falls through to POST_TRIP.
     */
    private fun parseTripType(s: String): EventType = when (s) {
        "preTrip" -> EventType.PRE_TRIP
        "activeTrip" -> EventType.ACTIVE_TRIP
        else -> EventType.POST_TRIP
    }

    /**
     * "passengerSide" and every unmatched string both give PASSENGER_SIDE.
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

    fun setBookingNumber(value: String) {
        bookingNumber = value
    }

    fun getBookingNumber(): String = bookingNumber

    fun setSide(side: String) {
        this.side = side
    }

    fun getSide(): String = side

    fun resetState() {
        uiState.value = ImageState.Loading
    }

    fun setMileage(mileage: Int) {
        this.mileage = mileage
    }

    // Removes the image from local storage and marks it as deleted
    private suspend fun deleteLocalImage(imageId: String, sideUpload: String) {
        // This starts a new coroutine, so the caller resumes before the local delete runs; inside
        // it, the delete comes first, then ImageDeleted, then the "image_deleted" flag.
        viewModelScope.launch {
            userReportedImageLocal.deleteImage(imageId)
            uiState.value = ImageState.ImageDeleted(sideUpload)
            preferenceStorage.putBoolean("image_deleted", true)

        }
    }

    fun deleteImage(fileId: String) {
        viewModelScope.launch {
            // While the remote delete runs, Initial makes tripStatusFlow emit true.
            uiState.value = ImageState.Initial
            // fold takes the failure handler first and the success handler second.
            userIssueRepository.deleteVsrImages(
                listOf(fileId),
            ).fold(
                {
                    Logger2.log(it.stackTraceToString())
                    // On failure the local copy is kept and the UI gets the mapped error instead
                    // of ImageDeleted.
                    uiState.value = ImageState.Error(errorHelper.toReport(it))
                },
                {
                    viewModelScope.launch {
                        // The side is read when the remote delete succeeds, not when deleteImage
                        // was called, so a setSide in between changes the reported side.
                        deleteLocalImage(fileId, getSide())
                    }
                },
            )
        }
    }

    fun getHasImages(): Boolean = hasImages

    fun getTripStatusFlow(): StateFlow<Boolean> = tripStatusFlow

    fun saveImageFlag(value: Boolean) {
        viewModelScope.launch {
            // The key is built from the side and booking id at call time, so setSide and
            // setBookingId must come first.
            preferenceStorage.putBoolean("${checkedKey()}.$bookingId", value)
        }
    }

    /**
     * first() returns the value stored now rather than waiting for later changes.
     */
    suspend fun fetchCheckedFlag() = preferenceStorage
        .observeBoolean("${checkedKey()}.$bookingId")
        .first()

    suspend fun fetchDescription(): String {
        return preferenceStorage.getString("${sideDescKey()}.$bookingId")
    }


    fun loadImages(isFirstTime: Boolean) {
        viewModelScope.launch {
            // This reads the booking's "image_directory" preference, the folder of the local
            // image files returned by getImageDirectory, not the per-side text returned by
            // fetchDescription.
            imageDirectory = preferenceStorage.getString("image_directory." + getBookingId())
            uiState.value = ImageState.Initial
            // The query also uses the trip status, which can still be empty if the init coroutine
            // has not finished, and is limited to the "exterior" category.
            val imagesList = userReportedImageLocal.getImagesBySide(
                getBookingId(),
                getSide(),
                "exterior",
                getTripStatus(),
            )
            imagesState.value = imagesList
            hasImages = imagesList.isNotEmpty()
            // Passes the side read at emit time, so the UI can ignore a result meant for a side it
            // has moved away from.
            uiState.value = ImageState.SuccessGetListImage(imagesList, isFirstTime, getSide())
        }
    }

    fun saveDescription(desc: String) {
        viewModelScope.launch {
            preferenceStorage.putString("${sideDescKey()}.$bookingId", desc)
        }
    }

    fun getImageDirectory() = imageDirectory

    fun submitReport() {
        viewModelScope.launch {
            // Each value is captured once inside the coroutine, so later setter calls do not
            // change this report.
            val imagesList = imagesState.value
            val totalImages = imagesList.size
            val tripStatus = getTripStatus()
            val sideName = getSide()
            val bookingNumber = getBookingNumber()
            // Suspends while reading the checked flag for the current side and booking; this
            // becomes isReport.
            val isImageCapturedFlag = fetchCheckedFlag()
            analyticLogger.logPhotosTaken(
                imagesCount = totalImages,
                reportPhase = parseTripType(tripStatus),
                vehicleSide = parseSide(sideName),
                bookingNo = bookingNumber,
                isReport = isImageCapturedFlag,
            )
        }
    }
}
