package app.reportissue

import app.ui3.GetgoError
import sg.bravetor.data.model.entity.UserReportedImageEntity

/** What the drive-damage screen shows: the photos taken so far, a deletion, the submit's progress and result. */
sealed class DriveDamageEvent {
    object Idle : DriveDamageEvent()
    object Loading : DriveDamageEvent()
    object SubmitStarted : DriveDamageEvent()
    object SubmitSuccess : DriveDamageEvent()
    object NoReports : DriveDamageEvent()
    data class ImagesLoaded(val images: List<UserReportedImageEntity>) : DriveDamageEvent()
    data class ImageDeleted(val damageType: String) : DriveDamageEvent()
    data class Error(val error: GetgoError) : DriveDamageEvent()
}
