/*
 * Drives a damage-report screen for the cleanliness photos of one booking. loadImages stores the
 * booking id and streams that booking's locally stored images into status; fetchImages reuses the
 * stored id, so loadImages must run first. validateReport checks the description and photos of the
 * others group, then either shows an error message or submits one issue per stored damage-type
 * group. deleteImages removes images remotely first, then sets a preference flag and deletes the
 * local copies. All of these paths write the shared status flow, which is exposed as uiState, and
 * the last write wins.
 */
package app.imagestate2

import androidx.lifecycle.viewModelScope
import analytics.ReportDamageType
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.common.StringProvider
import app.local.UserReportRepository
import app.logging.Logger2
import app.remote.api.IssueApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import reportissue.ui2.StringIds
import sg.bravetor.data.model.entity.UserReportedImageEntity
import sg.bravetor.domain.models.userissue.CreateReportIssuePayload
import sg.bravetor.domain.models.userissue.ReportIssuePayload

@HiltViewModel
class ReportIssueViewModel @Inject constructor(
    private val userIssueRepository: IssueApi,
    private val preferenceStorage: PreferenceStorage,
    private val errorHelper: ErrorMapper,
    private val userReportedImageLocal: UserReportRepository,
    private val analyticLogger: AnalyticsLogger,
    private val stringProvider: StringProvider
) : BaseViewModel() {
    /**
     * Shared screen state: loading, submitting, deleting and error paths all overwrite it.
     */
    private val status = MutableStateFlow<ImageState>(ImageState.IdleState)

    /**
     * True only while status is EmptyState, which deleteImages and submitDamageReports set before
     * their remote calls. The upstream stays active for 5 seconds after the last subscriber
     * leaves.
     */
    val statusFlow: StateFlow<Boolean> = status.map {
        it is ImageState.EmptyState
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )
    /**
     * Mirrors the "image_deleted" preference, which saveImageDeleted also writes. Eager sharing
     * keeps isImageDeleted readable at once; it reads false until the first stored value arrives.
     */
    private val imageDeleted = preferenceStorage.observeBoolean(
        "image_deleted"
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    val isImageDeleted: Boolean
        get() = imageDeleted.value

    /**
     * Empty until loadImages runs, and an empty id is sent as a null booking id. Any other value
     * must parse as an Int, or toInt throws NumberFormatException during submission.
     */
    private var bookingId = ""
    val imageIdentifiers = mutableListOf<String>()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _error = MutableStateFlow("")
    val error: StateFlow<String> = _error
    private val submitEnabled = MutableStateFlow(false)

    /** Whether the screen's submit button is enabled: every checked damage type is complete. */
    fun saveEnabled(): StateFlow<Boolean> = submitEnabled

    fun setSubmitEnabled(enabled: Boolean) {
        submitEnabled.value = enabled
    }

    /** The photos taken so far for the booking, again. */
    fun fetchImages() = loadImages(bookingId)

    private val _dialog = MutableStateFlow(false)
    val dialog: StateFlow<Boolean> = _dialog

    /**
     * Only logs an analytics event and changes no screen state.
     */
    fun reportDamage(
        reportDamageType: ReportDamageType,
        reportedSide: String,
        reportedCategory: List<String>,
        count: Int,
        damageType: String = ""
    ) {
        analyticLogger.logDamageReportSubmitted(
            reportDamageType, reportedSide, damageType, reportedCategory, count
        )
    }

    fun clearLoadingState() {
        _loading.value = false
        _error.value = ""
    }

    /**
     * Fire-and-forget: the write runs in viewModelScope, so it does not happen if the view model
     * is cleared first.
     */
    fun saveStringPreference(key: String, value: String) {
        viewModelScope.launch {
            preferenceStorage.putString(key, value)
        }
    }

    /**
     * Suspending lets deleteImages finish this write before it deletes the local images.
     */
    suspend fun saveImageDeleted(deleted: Boolean) {
        preferenceStorage.putBoolean(
            "image_deleted", deleted
        )
    }

    fun setDialogState(show: Boolean) {
        _dialog.value = show
    }

    fun saveBooleanPreference(key: String, value: Boolean) {
        viewModelScope.launch {
            preferenceStorage.putBoolean(key, value)
        }
    }

    /**
     * Loading is set to true together with the message text, and clearLoadingState resets both.
     */
    private fun showErrorMessage(messageId: Int) {
        _loading.value = true
        _error.value = stringProvider.get(messageId)
    }

    override val uiState: MutableStateFlow<ImageState> get() = status

    /**
     * The description key is built from its parts, for example id "42" and sides "front" give
     * "42.cleanliness.front.Description". The case with both parts missing is checked first, so it
     * wins over the single-field errors. Groups that are not others always submit, and null
     * entries still count as images.
     */
    fun validateReport(
        id: String, listImageOthers: List<String?>, sides: String, isOthersGroup: Boolean
    ) {
        viewModelScope.launch {
            val description = preferenceStorage.getString(
                id + ".cleanliness." + sides + ".Description"
            )

            val isMissingDescription = description.isEmpty()
            val isMissingOthersImages = listImageOthers.isEmpty()

            when {
                isOthersGroup && isMissingDescription && isMissingOthersImages ->
                    showErrorMessage(StringIds.errorOthersImageAndDescription)

                isOthersGroup && isMissingDescription ->
                    showErrorMessage(StringIds.errorOthersDescription)

                isOthersGroup && isMissingOthersImages ->
                    showErrorMessage(StringIds.errorOthersImages)

                else -> submitDamageReports()
            }
        }
    }

    fun clearUploadedImages() {
        viewModelScope.launch {
            userReportedImageLocal.clearReports()
        }
    }

    // An index of -1 means every image in the list is handled
    fun deleteImages(
        files: List<UserReportedImageEntity>,
        indexDeleted: Int,
        damageType: String
    ) {
        val imageIds: List<String>
        // Any index other than -1 must be valid for files, or the lookup throws. Only that one
        // entry is deleted.
        if (indexDeleted != -1) {
            imageIds = entityIdentifierList(files[indexDeleted])
        } else {
            imageIds = identifierList(files)
        }
        // EmptyState makes statusFlow true while the remote delete runs.
        viewModelScope.launch {
            status.value = ImageState.EmptyState
            userIssueRepository.deleteVsrImages(imageIds).fold(
                onError = {
                    Logger2.rootTree.d(it)
                    status.value = ImageState.Error(errorHelper.toReport(it))
                },
                onSuccess = {
                    viewModelScope.launch {
                        // The deleted flag is stored before any local rows are removed.
                        saveImageDeleted(true)
                        deleteLocalImages(imageIds, indexDeleted, damageType)
                    }
                }
            )
        }
    }

    /**
     * A null identifier becomes "" rather than being skipped.
     */
    private fun entityIdentifierList(entity: UserReportedImageEntity): List<String> {
        val list = mutableListOf<String>()
        list.add(entity.imageIdentifier ?: "")
        return list
    }

    /**
     * Nulls map to "", so the result is as long as files. For example, three entities give three
     * ids, and an empty list gives an empty result.
     */
    private fun identifierList(file: List<UserReportedImageEntity>): List<String> {
        val list = mutableListOf<String>()
        if (file.isNotEmpty()) {
            file.map {
                list.add(it.imageIdentifier ?: "")
            }
        }
        return list
    }

    private fun deleteLocalImages(
        imageIds: List<String>,
        indexDeleted: Int,
        damageType: String
    ) {
        viewModelScope.launch {
            if (indexDeleted != -1) {
                // With a single index, imageIds holds exactly one identifier.
                userReportedImageLocal.deleteImage(imageIds[0])
            } else {
                imageIds.map { userReportedImageLocal.deleteImage(it) }
            }
            // Set only after every local delete has finished, and carries damageType back to the
            // screen.
            status.value = ImageState.ImageDeleted(damageType)
        }
    }

    /**
     * One payload per damage-type group. For example, two groups with descriptions give two
     * ReportIssuePayload entries in the order the repository returned them.
     */
    private suspend fun submitDamageReports() {
        status.value = ImageState.EmptyState
        val imageList = userReportedImageLocal.getImagesGroupedByDamageType(
            bookingId, "cleanliness", "activeTrip"
        )
        val payload = mutableListOf<ReportIssuePayload>()
        imageList.map {
            payload.add(
                ReportIssuePayload(
                    description = it.description,
                    issueSource = it.damageType
                )
            )
        }
        val report = CreateReportIssuePayload(
            bookingId = when {
                bookingId.isEmpty() -> null
                else -> bookingId.toInt()
            },
            issues = payload,
            reportSection = "cleanliness",
        )
        submitReport(report)
    }

    /**
     * On success, clearing runs in a separate coroutine, so LoadingState can be set before the
     * local reports are gone. On failure, the error is mapped for display.
     */
    private suspend fun submitReport(report: CreateReportIssuePayload) {
        userIssueRepository.createReportIssue(report).fold(
            onError = {
                Logger2.rootTree.d(it)
                status.value = ImageState.Error(errorHelper.toReport(it))
            },
            onSuccess = {
                clearUploadedImages()
                status.value = ImageState.LoadingState
            }
        )
    }

    /**
     * Holds the running image collector so that a later loadImages call replaces it instead of
     * adding a second one.
     */
    private var loadImagesJob: Job? = null

    fun loadImages(bookingId: String) {
        this.bookingId = bookingId
        loadImagesJob?.cancel()
        // Every emission from the local store overwrites status, so a later database change
        // replaces any error or deleted state shown at that moment.
        loadImagesJob = viewModelScope.launch {
            userReportedImageLocal.observeImages(
                bookingId, "cleanliness", "activeTrip"
            ).collect {
                status.value = ImageState.SuccessGetListImage(it)
            }
        }
    }

    /**
     * Forwards the event to the analytics logger unchanged.
     */
    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }
}
