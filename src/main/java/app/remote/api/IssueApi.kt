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

    suspend fun getIssueCategories(type: String): Either<DataException, ReportedIssues?>

    suspend fun getIssueDetail(id: Int): Either<DataException, PreTripStatus>

    suspend fun createReportIssue(payload: CreateReportIssuePayload): Either<DataException, Unit>

    suspend fun createIssueVsr(request: CreateIssueVsrRequest): Either<DataException, Unit>

    /**
     * The three Strings after the file are passed on by position: content type, VSR id, issue id.
     */
    suspend fun uploadIssueImage(
        vsrReportId: String,
        compressFile: File,
        type: String,
        analysis: String,
        toString: String
    ): Either<DataException, UploadVsrImage>

    /**
     * Takes the ids of uploaded VSR images (UserIssueRepository.deleteVsrImages).
     */
    suspend fun uploadIssueImages(compressedList: List<String>): Either<DataException, Unit>
}
