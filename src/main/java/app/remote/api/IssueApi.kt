/*
 * Declares suspend calls for reporting problems on a trip, each returning Either with a
 * DataException on the Left. Images are uploaded one file at a time against string report, VSR and
 * issue ids, and deleted in batches by id, while the pre-trip status is looked up by an Int trip
 * id.
 */
package app.remote.api

import app.common3.Either
import java.io.File
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.PreTripStatus
import sg.bravetor.domain.models.userissue.CreateIssueVsrRequest
import sg.bravetor.domain.models.userissue.CreateReportIssuePayload
import sg.bravetor.domain.models.userissue.ReportedIssues
import sg.bravetor.domain.models.userissue.UploadVsrImage

/**
 * Reported issues and vehicle-state reports (app.auth2.UserIssueRepositoryImpl over
 * app.userissue.data.UserIssueRepository).
 */
interface IssueApi {

    /**
     * The only call here whose success may carry null, so a Right can still hold no categories.
     */
    suspend fun getIssueCategories(type: String): Either<DataException, ReportedIssues?>

    suspend fun getPreTripStatus(tripId: Int): Either<DataException, PreTripStatus>

    suspend fun createReportIssue(payload: CreateReportIssuePayload): Either<DataException, Unit>

    suspend fun createIssueVsr(request: CreateIssueVsrRequest): Either<DataException, Unit>

    /**
     * Passes its arguments on, in this order, to UserIssueRepository.uploadVsrImage.
     */
    suspend fun uploadIssueImage(
        reportId: String,
        file: File,
        contentType: String,
        vsrId: String,
        issueId: String
    ): Either<DataException, UploadVsrImage>

    /**
     * Deletes uploaded VSR images by their ids (UserIssueRepository.deleteVsrImages).
     */
    suspend fun deleteVsrImages(imageIds: List<String>): Either<DataException, Unit>
}
