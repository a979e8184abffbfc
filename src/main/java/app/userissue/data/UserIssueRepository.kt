/*
 * Declares the reported-issue calls. Each call is a suspend function whose result is an Either of
 * a DataException or the call's value, so callers must handle both sides. Callers reach image
 * upload and deletion through the same interface as the issue and VSR creation calls.
 */
package app.userissue.data

import app.common3.Either
import java.io.File
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.PreTripStatus
import sg.bravetor.domain.models.userissue.CreateIssueVsrRequest
import sg.bravetor.domain.models.userissue.CreateReportIssuePayload
import sg.bravetor.domain.models.userissue.ReportedIssues
import sg.bravetor.domain.models.userissue.UploadVsrImage

/**
 * The reported-issue endpoints, mapped to domain models (UserIssueRepositoryImpl over
 * network.api.ReportIssueApi).
 */
interface UserIssueRepository {

    /**
     * The value side is nullable, so callers must handle an empty result as well as the error
     * side.
     */
    suspend fun getReportedIssues(reportId: String): Either<DataException, ReportedIssues?>

    suspend fun getPreTripStatus(tripId: Int): Either<DataException, PreTripStatus>

    suspend fun createReportIssue(payload: CreateReportIssuePayload): Either<DataException, Unit>

    suspend fun createIssueVsr(request: CreateIssueVsrRequest): Either<DataException, Unit>

    /**
     * contentType may be null. The three string ids tie the uploaded file to its report, VSR and
     * issue.
     */
    suspend fun uploadVsrImage(
        reportId: String,
        file: File,
        contentType: String?,
        vsrId: String,
        issueId: String,
    ): Either<DataException, UploadVsrImage>

    /**
     * Deletes several uploaded images in one call, by their file ids.
     */
    suspend fun deleteVsrImages(fileIds: List<String>): Either<DataException, Unit>
}
