/*
 * Converts user-reported issue data between domain models and backend request and response models.
 * Outgoing, toCreateRequest turns a domain payload and its issue list into the create request.
 * Incoming, toReportedIssues maps each response entry through toDetail, and toUploadVsrImage
 * copies the image identifier. The mapper keeps no state, so its methods can be called in any
 * order.
 */
package app.mapper

import sg.bravetor.data.model.request.userreportedissue.CreateReportIssueRequest
import sg.bravetor.data.model.request.userreportedissue.ReportIssueRequest
import sg.bravetor.data.model.response.userissue.ReportedIssueDetailData
import sg.bravetor.data.model.response.userissue.ReportedIssuesResponse
import sg.bravetor.data.model.response.userissue.UploadVsrImageResponse
import sg.bravetor.domain.models.userissue.CreateReportIssuePayload
import sg.bravetor.domain.models.userissue.ReportIssuePayload
import sg.bravetor.domain.models.userissue.ReportedIssueDetail
import sg.bravetor.domain.models.userissue.ReportedIssues
import sg.bravetor.domain.models.userissue.UploadVsrImage

class ReportIssueMapper {
    private fun toRequest(data: ReportIssuePayload): ReportIssueRequest? = data.run {
        ReportIssueRequest(description = description, issueSource = issueSource)
    }

    /**
     * A null issue list becomes an empty request list, so the create request never carries a null
     * list.
     */
    private fun toRequestList(data: List<ReportIssuePayload>?): List<ReportIssueRequest> =
        data?.mapNotNull { toRequest(it) } ?: emptyList()

    fun toCreateRequest(data: CreateReportIssuePayload): CreateReportIssueRequest = data.run {
        CreateReportIssueRequest(
            bookingId = bookingId,
            issues = toRequestList(issues),
            reportSection = reportSection
        )
    }


    /**
     * A null entry still yields a detail, with every field null. Null image URLs are dropped, so
     * [a, null, b] becomes [a, b].
     */
    private fun toDetail(data: ReportedIssueDetailData?): ReportedIssueDetail = data.run {
        ReportedIssueDetail(
            createdAt = this?.createdAt,
            description = this?.description,
            imageUrl = this?.imageUrl?.filterNotNull(),
            issueType = this?.issueType,
            reportSection = this?.reportSection,
            side = this?.side
        )
    }

    private fun toDetailList(data: List<ReportedIssueDetailData>?): List<ReportedIssueDetail> =
        data?.map { toDetail(it) } ?: emptyList()

    /**
     * A null response gives null, while a response with no issue list gives an empty list.
     */
    fun toReportedIssues(data: ReportedIssuesResponse?): ReportedIssues? = data?.run {
        ReportedIssues(reportedIssues = toDetailList(reportedIssues))
    }

    fun toUploadVsrImage(data :UploadVsrImageResponse ): UploadVsrImage {
        return UploadVsrImage(imageIdentifier = data.imageIdentifier)
    }
}
