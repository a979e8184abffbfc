/*
 * Drives the issue report screen. submitReport sets loading, picks a category and body part, and
 * uploads the image. On success it stores a local record and sets success; on failure it sets a
 * mapped error. loadingState mirrors uiState as a boolean, and resetState returns to idle.
 */
package app.userissue

import androidx.lifecycle.viewModelScope
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.local.UserReportRepository
import app.logging.Logger2
import app.remote.api.IssueApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.bravetor.data.model.entity.UserReportedImageEntity

@HiltViewModel
class UserIssueReportViewModel @Inject constructor(
    private val userIssueRepository: IssueApi,
    private val userReportedImageLocal: UserReportRepository,
    private val errorHelper: ErrorMapper,
    private val preferenceStorage: PreferenceStorage
) : BaseViewModel() {
    override val uiState: MutableStateFlow<ReportState> = MutableStateFlow(ReportState.IdleState)

    /**
     * WhileSubscribed(5000) keeps the mapping alive five seconds after the last collector leaves;
     * false is reported before any value arrives.
     */
    val loadingState = uiState.map { it is ReportState.LoadingState }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    fun resetState() {
        uiState.value = ReportState.IdleState
    }

    fun setLoading() {
        uiState.value = ReportState.LoadingState
    }

    suspend fun saveImageDirectory(bookingId: String, uri: String) {
        // Keyed per booking, so booking "B1" stores under "image_directory.B1", and a later call
        // overwrites it.
        preferenceStorage.putString("image_directory." + bookingId, uri)
    }

    fun submitReport(
        isPreRideOrPostRide: Boolean,
        bookingId: String,
        sides: String,
        damageType: String,
        desc: String,
        file: File
    ) {
        viewModelScope.launch {
            setLoading()
            // Read once, then used both as the pre- or post-ride upload category and in the stored
            // record.
            val tripStatus = preferenceStorage.getString("Trip_Status")
            var reportCat = "exterior"
            val bodyParts: String
            val damageDescKey: String?
            if (isPreRideOrPostRide) {
                reportCat = tripStatus
                bodyParts = lowercaseFirstChar(sides)
                damageDescKey = null
            } else {
                damageDescKey = damageType
                // Case-sensitive match. "cleanliness" gives category cleanliness and "Brakes" or
                // the other listed items give drive, both with an empty body part. Any other side
                // stays exterior, with the side as body part.
                when (sides) {
                    "cleanliness" -> {
                        reportCat = "cleanliness"
                        bodyParts = ""
                    }
                    "Brakes", "Dashboard", "Headlights", "Wiper", "Others"->{
                        reportCat = "drive"
                        bodyParts = ""
                    }
                    else -> {
                        bodyParts = sides
                    }
                }
            }
            // A null damage key is sent as an empty string.
            val result = userIssueRepository.uploadIssueImage(bookingId, file, damageDescKey.orEmpty(), reportCat, bodyParts)
            result.foldSuspend(
                fnL = { error ->
                    Logger2.rootTree.d(error)
                    uiState.update { ReportState.Error(errorHelper.toReport(error)) }
                },
                fnR = { value ->
                    reportCat = if (isPreRideOrPostRide) {
                        "exterior"
                    } else {
                        reportCat
                    }
                    withContext(viewModelScope.coroutineContext) {
                        val userReportedImgEntity = UserReportedImageEntity(
                            bookingId,
                            value.imageIdentifier,
                            file.name,
                            reportCat,
                            tripStatus,
                            sides,
                            damageType,
                            desc
                        )
                        saveReportedImage(userReportedImgEntity)
                    }
                }
            )
        }
    }

    private suspend fun saveReportedImage(userReportedImageEntity: UserReportedImageEntity) {
        userReportedImageLocal.saveReportedImage(userReportedImageEntity)
        // Success is set only after the local save completes.
        uiState.value = ReportState.SuccessState
    }

    private fun lowercaseFirstChar(value: String): String {
        // Expects a non-empty value; "Front" becomes "front".
        return value.substring(0, 1).lowercase(Locale.ROOT) + value.substring(1)
    }
}
