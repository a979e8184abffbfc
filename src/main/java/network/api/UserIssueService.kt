/*
 * Retrofit interface for user-reported issues: reading a report and a trip's pre-trip status,
 * creating a report or a VSR record, and adding or removing VSR images. Calls suspend and return
 * the raw Response, and the alias ReportIssueApi names the same type. Image upload is a multipart
 * form whose text fields each travel as a RequestBody part beside the file part.
 */
package network.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import sg.bravetor.data.model.request.userreportedissue.CreateReportIssueRequest
import sg.bravetor.data.model.request.userreportedissue.DeleteVsrImageRequest
import sg.bravetor.data.model.response.booking.PreTripStatusData
import sg.bravetor.data.model.response.userissue.ReportedIssuesResponse
import sg.bravetor.data.model.response.userissue.UploadVsrImageResponse
import sg.bravetor.domain.models.userissue.CreateIssueVsrRequest

/**
 * UserIssueRepositoryImpl takes this service as ReportIssueApi; ServiceModule builds it as
 * UserIssueService.
 */
typealias ReportIssueApi = UserIssueService

interface UserIssueService {
    @GET("api/issue/v1/reports/{reportId}")
    suspend fun getReportedIssues(@Path("reportId") reportId: String): Response<ReportedIssuesResponse>

    /**
     * tripId is an Int written into the path, so 42 gives preTripStatus/42.
     */
    @GET("api/issue/v1/preTripStatus/{tripId}")
    suspend fun getPreTripStatus(@Path("tripId") tripId: Int): Response<PreTripStatusData>

    @POST("api/issue/v1/reports")
    suspend fun createReportIssue(@Body request: CreateReportIssueRequest): Response<Unit>

    @POST("api/issue/v1/vsr")
    suspend fun createIssueVsr(@Body request: CreateIssueVsrRequest): Response<Unit>

    /**
     * contentType may be null, and the part is then left out.
     */
    @Multipart
    @POST("api/issue/v1/vsr/images")
    suspend fun uploadVsrImage(
        @Part("reportId") reportId: RequestBody,
        @Part file: MultipartBody.Part,
        @Part("contentType") contentType: RequestBody?,
        @Part("vsrId") vsrId: RequestBody,
        @Part("issueId") issueId: RequestBody,
    ): Response<UploadVsrImageResponse>

    @HTTP(method = "DELETE", path = "api/issue/v1/vsr/images", hasBody = true)
    suspend fun deleteVsrImages(@Body request: DeleteVsrImageRequest): Response<Unit>
}
