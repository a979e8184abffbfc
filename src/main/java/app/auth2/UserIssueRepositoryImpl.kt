/*
 * Implements IssueApi by delegating every call unchanged to the injected UserIssueRepository, so
 * no mapping or error handling happens here; getIssueCategories maps to getReportedIssues.
 */
package app.auth2

import app.remote.api.IssueApi
import app.userissue.data.UserIssueRepository
import java.io.File
import sg.bravetor.domain.models.userissue.CreateIssueVsrRequest
import sg.bravetor.domain.models.userissue.CreateReportIssuePayload

class UserIssueRepositoryImpl(private val remote: UserIssueRepository) : IssueApi {
    override suspend fun getIssueCategories(type: String) = remote.getReportedIssues(type)

    override suspend fun getPreTripStatus(tripId: Int) = remote.getPreTripStatus(tripId)

    override suspend fun createReportIssue(payload: CreateReportIssuePayload) =
        remote.createReportIssue(payload)

    override suspend fun createIssueVsr(request: CreateIssueVsrRequest) =
        remote.createIssueVsr(request)

    /**
     * The five arguments pass to uploadVsrImage in the same order; the compiler would not catch a
     * swap of the string ids, since they share the String type.
     */
    override suspend fun uploadIssueImage(
        reportId: String,
        file: File,
        contentType: String,
        vsrId: String,
        issueId: String
    ) = remote.uploadVsrImage(reportId, file, contentType, vsrId, issueId)

    override suspend fun deleteVsrImages(imageIds: List<String>) =
        remote.deleteVsrImages(imageIds)

}
