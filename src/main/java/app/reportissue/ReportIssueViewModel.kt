/*
 * Shows and manages the damage report for one booking on the drive screen. It mirrors the locally
 * stored report images into uiState, deletes images on the server and then locally, and sends the
 * chosen damage categories as one issue report. uiState is the shared hub: the image collection
 * writes ImagesLoaded, while the delete and submit paths write Loading and then Error,
 * ImageDeleted, SubmitSuccess or NoReports, and isLoading is derived from it. setBookingId should
 * run before selectCategories, because both the local lookups and the payload use the stored id.
 */
package app.reportissue

import analytics.ReportDamageType
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.local.UserReportRepository
import app.logging.Logger2
import app.remote.api.IssueApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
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
) : BaseViewModel() {
    override val uiState: MutableStateFlow<DriveDamageEvent> = MutableStateFlow(DriveDamageEvent.Idle)

    /**
     * Stays empty until setBookingId is called; an empty id makes the submitted payload's
     * bookingId null.
     */
    private var bookingId = ""
    private var observeReportJob: Job? = null

    /**
     * True only while uiState holds Loading, starting at false. WhileSubscribed(5_000) keeps the
     * upstream running for five seconds after the last collector leaves, so a quick view
     * re-creation does not restart it.
     */
    val isLoading =
        SuccessStateFlow(uiState)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    /**
     * Eagerly keeps this flow collecting even with no subscriber, so isImageDeleted can read the
     * current stored flag without suspending. It reads false until the first stored value arrives.
     */
    private val imageDeletedFlow =
        preferenceStorage.observeBoolean("image_deleted")
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The getter below returns this same list instance, so callers share and can change its
     * contents.
     */
    private val reportedImages = mutableListOf<UserReportedImageEntity>()
    private val damageSections = mutableListOf<String>()

    /** The damage cards open on the screen, kept across its view's re-creation. */
    fun damageSections() = damageSections

    fun setBookingId(bookingId: String) {
        this.bookingId = bookingId

        // Cancelling the earlier job leaves only one collection writing ImagesLoaded, so images of
        // a previous booking cannot overwrite those of the new one.
        observeReportJob?.cancel()
        observeReportJob = viewModelScope.launch {
            // This collection runs until a later call replaces it or viewModelScope is cancelled,
            // and each ImagesLoaded overwrites whatever uiState held, including Loading.
            userReportedImageLocal.observeImages(bookingId, "drive", "activeTrip")
                .collect { images ->
                    uiState.value = DriveDamageEvent.ImagesLoaded(images)
                }
        }
    }

    fun getBookingId() = bookingId

    fun isImageDeleted(): Boolean = imageDeletedFlow.value

    fun getReportedImages() = reportedImages

    // Emits whether the source state is currently Loading.
    class SuccessStateFlow(private val source: Flow<DriveDamageEvent>) : Flow<Boolean> {
        /**
         * Maps each state the source emits to a boolean. When it feeds stateIn, repeated equal
         * booleans collapse into one value.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { value ->
                collector.emit(value is DriveDamageEvent.Loading)
            }
        }
    }

    fun trackEvent(eventName: TrackingEvent) = analyticLogger.logUserEvent(eventName)

    fun reportDamage(
        reportDamageType: ReportDamageType,
        reportedSide: String,
        reportedCategory: List<String>,
        attributePosition: Int,
        damageType: String = "",
    ) {
        analyticLogger.logDamageReportSubmitted(reportDamageType, reportedSide, damageType, reportedCategory, attributePosition)
    }

    fun saveString(key: String, value: String) {
        viewModelScope.launch {
            preferenceStorage.saveString(key, value)
        }
    }

    fun saveBoolean(key: String, value: Boolean) {
        viewModelScope.launch {
            preferenceStorage.saveBoolean(key, value)
        }
    }

    /**
     * This is a suspend function, unlike saveBoolean, so the delete path finishes writing the flag
     * before it removes local images.
     */
    suspend fun saveImageDeleted(value: Boolean) {
        preferenceStorage.saveBoolean("image_deleted", value)
    }

    fun clearImages() {
        viewModelScope.launch {
            userReportedImageLocal.clearReports()
        }
    }

    fun deleteImages(files: List<UserReportedImageEntity>, index: Int, damageType: String) {
        // Example with three files: index -1 sends all three identifiers, while index 1 sends only
        // the identifier of files[1].
        var images = imagesList(files)
        // -1 means delete every file; any other index deletes only that file and must be within
        // files.
        if (index != -1) images = imageList(files[index])

        viewModelScope.launch {
            uiState.value = DriveDamageEvent.Loading
            // A Left result maps the failure to Error. A Right result starts a separate coroutine,
            // so uiState stays Loading until deleteLocalImages sets ImageDeleted.
            userIssueRepository.deleteVsrImages(images).fold(
                ifLeft = {
                    Logger2.rootTree.d(it)
                    uiState.value = DriveDamageEvent.Error(errorHelper.toReport(it))
                },
                ifRight = {
                    viewModelScope.launch {
                        saveImageDeleted(true)
                        deleteLocalImages(images, index, damageType)
                    }
                },
            )
        }
    }

    /**
     * When index is not -1, images holds exactly one entry, so images[0] is the chosen file. When
     * files was empty, nothing is deleted, but ImageDeleted is still emitted.
     */
    private suspend fun deleteLocalImages(images: List<String>, index: Int, reportDamageType: String) {
        if (index != -1) {
            userReportedImageLocal.deleteImage(images[0])
        } else {
            images.forEach {
                userReportedImageLocal.deleteImage(it)
            }
        }
        uiState.value = DriveDamageEvent.ImageDeleted(reportDamageType)
    }

    private fun imageList(file: UserReportedImageEntity): List<String> {
        return mutableListOf<String>().also {
            val identifier = file.imageIdentifier
            // A null identifier is sent as an empty string, and that same string is later passed
            // to deleteImage.
            it.add(identifier ?: "")
        }
    }

    /**
     * An empty input gives an empty list, and a null identifier becomes an empty string, as in
     * imageList.
     */
    private fun imagesList(files: List<UserReportedImageEntity>): List<String> {
        return mutableListOf<String>().also {
            if (files.isNotEmpty()) {
                files.forEach { file ->
                    it.add(file.imageIdentifier ?: "")
                }
            }
        }
    }

    private suspend fun submitPayload(createIssuePayload: CreateReportIssuePayload) {
        // On success, clearImages runs in its own coroutine, so SubmitSuccess is set before the
        // local reports are actually cleared.
        userIssueRepository.createReportIssue(createIssuePayload).fold(
            ifLeft = {
                Logger2.rootTree.d(it)
                uiState.value = DriveDamageEvent.Error(errorHelper.toReport(it))
            },
            ifRight = {
                clearImages()
                uiState.value = DriveDamageEvent.SubmitSuccess
            },
        )
    }

    fun selectCategories(
        headlightsValue: Boolean,
        wiperValue: Boolean,
        dashboardValue: Boolean,
        brakesValue: Boolean,
        othersValue: Boolean,
    ) {
        // Loading is set before the coroutine starts, so isLoading turns true at once.
        uiState.value = DriveDamageEvent.Loading

        // Categories are added in a fixed order. For example, wiper and brakes set to true give
        // ["Wiper", "Brakes"], whatever order the user picked them in.
        val categoriesList = mutableListOf<String>()

        if (headlightsValue) categoriesList.add("Headlights")
        if (wiperValue) categoriesList.add("Wiper")
        if (dashboardValue) categoriesList.add("Dashboard")
        if (brakesValue) categoriesList.add("Brakes")
        if (othersValue) categoriesList.add("Others")

        viewModelScope.launch {
            val reportIssuePayloads = mutableListOf<ReportIssuePayload>()
            categoriesList.forEach {
                // Each category is looked up in turn, and only its first stored report is used. A
                // category with no stored report adds no payload.
                userReportedImageLocal.getImagesBySide(bookingId, it, "drive", "activeTrip").firstOrNull()
                    ?.let { report ->
                        reportIssuePayloads.add(
                            ReportIssuePayload(
                                description = report.description,
                                issueSource = it,
                            ),
                        )
                    }
            }

            // When nothing was selected, or no selected category has a stored report, NoReports
            // replaces Loading and no request is sent.
            if (reportIssuePayloads.isNotEmpty()) {
                val driveIssuePayload =
                    CreateReportIssuePayload(
                        bookingId = bookingId.takeIf { it.isNotEmpty() }?.toInt(),
                        issues = reportIssuePayloads,
                        reportSection = "drive",
                    )
                submitPayload(driveIssuePayload)
            } else {
                uiState.value = DriveDamageEvent.NoReports
            }
        }
    }
}
