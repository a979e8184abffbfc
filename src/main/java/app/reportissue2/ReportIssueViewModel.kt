package app.reportissue2

import androidx.lifecycle.viewModelScope
import app.local.UserReportRepository
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReportIssueViewModel @Inject constructor(
    private val userReportedImageLocal: UserReportRepository,
) : BaseViewModel() {

    /**
     * Starts at Submitted so that observers do not close the screen before anything is sent.
     */
    override val uiState: MutableStateFlow<ReportIssueEvent> =
        MutableStateFlow(ReportIssueEvent.Submitted)

    fun submitReport(
        sides: String,
        reportSection: String,
        bookingId: String,
        description: String,
        damageType: String
    ) {
        // Only the segment before the first "." is sent as the side.
        val splitSides = sides.split(".")
        viewModelScope.launch {
            userReportedImageLocal.updateImageDetails(
                bookingId = bookingId,
                side = splitSides[0],
                reportSection = reportSection,
                description = description,
                damageType = damageType
            )
            // Emitted only after updateImageDetails returns. If it throws, Close is never set and
            // the screen stays open.
            uiState.value = ReportIssueEvent.Close
        }
    }
}
