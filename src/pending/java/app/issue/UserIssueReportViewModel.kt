/*
 * Runs a damage-report screen for one booking. It watches the locally stored report images, sends
 * selected image ids through IssueApi and deletes them locally once that call succeeds. It also
 * builds a report payload and submits it. Every operation publishes its result as an ImageResult
 * into one shared state flow, which also drives a derived loading flag. setBookingId should run
 * first, because createReport and the image observer both read the stored booking id.
 */
package app.issue

import analytics.ReportDamageType
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.local.UserReportRepository
import app.logging.Logger2
import app.remote.api.IssueApi
import app.ui2.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sg.bravetor.data.model.entity.UserReportedImageEntity
import sg.bravetor.domain.models.userissue.CreateReportIssuePayload
import sg.bravetor.domain.models.userissue.ReportIssuePayload

class UserIssueReportViewModel(
    private val userIssueRepository: IssueApi,
    private val preferenceStorage: PreferenceStorage,
    private val errorHelper: ErrorMapper,
    private val userReportedImageLocal: UserReportRepository,
    private val analyticLogger: AnalyticsLogger
) : BaseViewModel<ImageResult>() {

    /**
     * The single state written by every operation; it starts as Empty, and whichever coroutine
     * writes last decides what the screen sees.
     */
    private val stateFlow = MutableStateFlow<ImageResult>(ImageResult.Empty)
    /**
     * Stays empty until setBookingId runs; createReport then sends a null booking id.
     */
    private var bookingId = ""
    /**
     * True only while the state is Loading, and false before the first emission;
     * WhileSubscribed(5000) keeps the upstream mapping active for five seconds after the last
     * collector leaves.
     */
    private val loadingFlow = stateFlow.map {
        it is ImageResult.Loading
    }.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )
    /**
     * Started eagerly so that .value is current even with no collectors, which isImageDeleted
     * depends on.
     */
    private val imageDeletedFlow = preferenceStorage.observeBoolean("image_deleted").stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        initialValue = false
    )
    private val imageIds = mutableListOf<String>()

    override fun getState(): MutableStateFlow<ImageResult> = stateFlow

    fun submitDamageReport(
        filesScratch: List<UserReportedImageEntity>,
        filesCrack: List<UserReportedImageEntity>,
        filesDent: List<UserReportedImageEntity>,
        filesMissing: List<UserReportedImageEntity>,
        filesDetach: List<UserReportedImageEntity>,
        filesOthers: List<UserReportedImageEntity>
    ) {
        // Loading is set synchronously before any coroutine starts, so the loading flag turns on
        // at once.
        stateFlow.value = ImageResult.Loading
        val fileScratchIds = filesScratch.toImageIds()
        val fileCrackIds = filesCrack.toImageIds()
        val fileDentIds = filesDent.toImageIds()
        val fileMissingIds = filesMissing.toImageIds()
        val fileDetachIds = filesDetach.toImageIds()
        val fileOtherIds = filesOthers.toImageIds()
        // Ids are joined in a fixed order: scratch, crack, dent, missing, detach, then others.
        val allImages = mutableListOf<String>()
        if (fileScratchIds.isNotEmpty()) allImages.addAll(fileScratchIds)
        if (fileCrackIds.isNotEmpty()) allImages.addAll(fileCrackIds)
        if (fileDentIds.isNotEmpty()) allImages.addAll(fileDentIds)
        if (fileMissingIds.isNotEmpty()) allImages.addAll(fileMissingIds)
        if (fileDetachIds.isNotEmpty()) allImages.addAll(fileDetachIds)
        if (fileOtherIds.isNotEmpty()) allImages.addAll(fileOtherIds)
        // The first fold branch maps the failure through ErrorMapper into an Error state. The
        // second sets the image_deleted preference and then deletes every id locally; index -1
        // selects the delete-all path, so the state ends as ImageDeleted("All").
        viewModelScope.launch {
            userIssueRepository.uploadImages(
                allImages
            ).fold({
                Logger2.appLogger.d(it)
                stateFlow.value = ImageResult.Error(errorHelper.toReport(it))
            }, {
                viewModelScope.launch {
                    setImageDeleted(true)
                    deleteImages(allImages, -1, "All")
                }
            })
        }
    }

    fun clearImages() {
        viewModelScope.launch {
            userReportedImageLocal.clearReports()
        }
    }

    fun removeImage(files: List<UserReportedImageEntity>, index: Int, damageType: String) {
        stateFlow.value = ImageResult.Loading
        // With index -1 the whole list is sent. Otherwise only files[index] is sent, for example
        // one id when index is 2 of 4 files, and an out-of-range index throws before the coroutine
        // launches.
        val fileScratchIds = if (index == -1) {
            files.toImageIds()
        } else {
            files[index].toImageIdList()
        }
        viewModelScope.launch {
            userIssueRepository.uploadImages(
                fileScratchIds
            ).fold({
                Logger2.appLogger.d(it)
                stateFlow.value = ImageResult.Error(errorHelper.toReport(it))
            }, {
                viewModelScope.launch {
                    setImageDeleted(true)
                    // The index is passed on, so a non-negative index deletes just that single id.
                    deleteImages(fileScratchIds, index, damageType)
                }
            })
        }
    }

    fun getBookingId() = bookingId

    fun isImageDeleted(): Boolean {
        return imageDeletedFlow.value
    }

    fun getImageIds(): List<String> {
        return imageIds
    }

    fun createReport() {
        stateFlow.value = ImageResult.Loading
        viewModelScope.launch {
            // Uses the same fixed "exterior" and "activeTrip" filters as the observer started in
            // setBookingId.
            val report =
                userReportedImageLocal.getImagesGroupedByDamageType(bookingId, "exterior", "activeTrip")
            val issuesList: MutableList<ReportIssuePayload> = ArrayList()
            report.forEach {
                // Only the "Others" group keeps its free-text description; a "Dent" group, for
                // example, sends an empty string.
                val damageDescription = if (it.damageType == "Others") {
                    it.description
                } else {
                    ""
                }
                val payloadType = ReportIssuePayload(damageDescription, it.damageType)
                issuesList.add(payloadType)
            }
            // A booking id of "123" becomes 123, and an empty id becomes null.
            val payload = CreateReportIssuePayload(
                if (bookingId.isEmpty()) {
                    null
                } else {
                    bookingId.toInt()
                }, issuesList, "exterior"
            )
            // The payload is only published here; sending it is left to uploadReport.
            stateFlow.value = ImageResult.SuccessGetListImageAndUpload(payload)
        }
    }

    fun getLoadingFlow(): StateFlow<Boolean> = loadingFlow

    private fun List<UserReportedImageEntity>.toImageIds(): MutableList<String> {
        val allImages = mutableListOf<String>()
        if (this.isNotEmpty()) {
            this.forEach {
                // Null identifiers become empty strings, so the output always has as many entries
                // as the input.
                allImages.add(it.imageIdentifier.orEmpty())
            }
        }
        return allImages
    }

    private fun UserReportedImageEntity.toImageIdList(): MutableList<String> {
        val allImages = mutableListOf<String>()
        allImages.add(imageIdentifier.orEmpty())
        return allImages
    }

    // With an index only the first id is deleted, otherwise all of them.
    private suspend fun deleteImages(imagesIds: List<String>, index: Int, damageType: String) {
        // The work runs in a separately launched coroutine, so this suspend function returns
        // before the deletions finish.
        viewModelScope.launch {
            if (index != -1) {
                userReportedImageLocal.deleteImage(imagesIds[0])
            } else {
                for (i in imagesIds) {
                    userReportedImageLocal.deleteImage(i)
                }
            }
            // The damage type is passed through so the observer can tell which group changed.
            stateFlow.value = ImageResult.ImageDeleted(damageType)
        }
    }

    fun setBookingId(bookingId: String) {
        this.bookingId = bookingId
        // Each call launches another collector that lives until viewModelScope is cancelled.
        viewModelScope.launch {
            userReportedImageLocal.observeImages(bookingId, "exterior", "activeTrip").collect {
                // Every local emission replaces the shared state, including any Loading or result
                // state set by other operations.
                stateFlow.value = ImageResult.SuccessGetListImage(it)
            }
        }
    }

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun logReportDamage(reportDamageType: ReportDamageType, reportedSide: String, reportedCategory: List<String>, reportedDetailedCategory: Int, damageType: String) {
        // damageType is passed before reportedCategory, following the logger's parameter order.
        analyticLogger.logDamageReportSubmitted(reportDamageType, reportedSide, damageType, reportedCategory, reportedDetailedCategory)
    }

    fun uploadReport(createUserIssueReported: CreateReportIssuePayload) {
        viewModelScope.launch {
            userIssueRepository.submitReport(
                createUserIssueReported
            ).fold(
                {
                    it.printStackTrace()
                    stateFlow.value = ImageResult.Error(errorHelper.toReport(it))
                },
                {
                    // clearImages launches its own coroutine, so Idle can be published before the
                    // local reports are cleared.
                    clearImages()
                    stateFlow.value = ImageResult.Idle
                }
            )
        }
    }

    fun saveSetting(key: String, value: String) {
        viewModelScope.launch {
            preferenceStorage.putString(key, value)
        }
    }

    /**
     * Suspends until the write is done; submitDamageReport and removeImage call it before deleting
     * images.
     */
    suspend fun setImageDeleted(value: Boolean) {
        preferenceStorage.putBoolean("image_deleted", value)
    }

    fun saveFlag(key: String, flag: Boolean) {
        viewModelScope.launch {
            preferenceStorage.putBoolean(key, flag)
        }
    }
}
