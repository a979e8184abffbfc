/*
 * Sealed states for an image list flow: idle, loading, empty, a list of files, a report payload, a
 * deleted entry, or a failure wrapping an AppError.
 */
package app.issue

import failure.AppError
import java.io.File
import sg.bravetor.domain.models.userissue.CreateReportIssuePayload

sealed class ImageResult {
    object Idle : ImageResult()
    object Loading : ImageResult()
    object Empty : ImageResult()
    data class SuccessGetListImage(val data: List<File>) : ImageResult()
    data class SuccessGetListImageAndUpload(val data: CreateReportIssuePayload) : ImageResult()
    data class ImageDeleted(private val data: String) : ImageResult()
    data class Error(val error: AppError) : ImageResult()
}
