package reportissue

import kotlinx.coroutines.flow.MutableStateFlow
import sg.bravetor.domain.models.userissue.ReportedIssueDetail

/** The issues reported for the booking open in the hub, by tab: the hub fills them, each tab collects its own. */
object Arrangement {
    val reportIssueDriveList = MutableStateFlow<List<ReportedIssueDetail>>(emptyList())
    val reportIssueCleanlinessList = MutableStateFlow<List<ReportedIssueDetail>>(emptyList())
    val reportIssueOthersList = MutableStateFlow<List<ReportedIssueDetail>>(emptyList())
}
