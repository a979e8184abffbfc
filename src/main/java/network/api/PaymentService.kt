/*
 * Retrofit interface for the payment endpoints: listing, adding, removing and defaulting payment
 * methods, updating a card, wallet setup, and reading and retrying transactions. Each call
 * suspends and returns the raw Response for the caller to check. Writes that answer Response<Unit>
 * report success through the status code alone.
 */
package network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import sg.bravetor.data.model.request.account.payment.AddPaymentMethodRequest
import sg.bravetor.data.model.request.account.payment.CardUpdateRequest
import sg.bravetor.data.model.request.account.payment.EcSetupRequest
import sg.bravetor.data.model.request.account.payment.RemovePaymentMethodRequest
import sg.bravetor.data.model.request.account.payment.RetryPaymentRequest
import sg.bravetor.data.model.request.account.payment.SetPaymentDefaultRequest
import sg.bravetor.data.model.response.account.payment.AddPaymentMethodResponse
import sg.bravetor.data.model.response.account.payment.DefaultPaymentData
import sg.bravetor.data.model.response.account.payment.FailedPaymentTransactionResponse
import sg.bravetor.data.model.response.account.payment.PaymentMethodData
import sg.bravetor.data.model.response.account.payment.PaymentTransactionResponse

/**
 * The payment endpoints; app.payment2.PaymentRemoteImpl maps them to domain models.
 */
interface PaymentService {
    @GET("api/payment/v1/methods")
    suspend fun getPaymentMethods(): Response<List<PaymentMethodData>>

    @GET("api/payment/v1/methods/default")
    suspend fun getDefaultPaymentMethod(): Response<DefaultPaymentData>

    /** Adds a card by its Checkout token; the answer may carry the 3-DS page to open. */
    @POST("api/payment/v1/methods")
    suspend fun addPaymentMethod(@Body request: AddPaymentMethodRequest): Response<AddPaymentMethodResponse>

    /**
     * Removal has two routes: this one puts the id in the path, while removePaymentMethod below
     * sends a RemovePaymentMethodRequest body to a separate POST path.
     */
    @DELETE("api/payment/v1/methods/{id}")
    suspend fun deletePaymentMethod(@Path("id") id: String): Response<Unit>

    @POST("api/payment/v1/methods/remove")
    suspend fun removePaymentMethod(@Body request: RemovePaymentMethodRequest): Response<Unit>

    /**
     * The default is set with PUT on the same path that getDefaultPaymentMethod reads with GET.
     */
    @PUT("api/payment/v1/methods/default")
    suspend fun setDefaultPaymentMethod(@Body request: SetPaymentDefaultRequest): Response<Unit>

    @PUT("api/payment/v1/cards")
    suspend fun updateCard(@Body request: CardUpdateRequest): Response<Unit>

    /** Express-checkout setup of the BelviRix! wallet. */
    @POST("api/payment/v1/belvirix/setup")
    suspend fun setupBelviRix(@Body request: EcSetupRequest): Response<Unit>

    /**
     * Retrofit leaves out a query parameter whose value is null, so page 2, pageSize 20 and status
     * null become transactions?pageNumber=2&pageSize=20 with no status parameter at all.
     */
    @GET("api/payment/v1/transactions")
    suspend fun getTransactions(
        @Query("pageNumber") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: String?,
    ): Response<PaymentTransactionResponse>

    /**
     * Its answer type is FailedPaymentTransactionResponse; retrying goes through retryPayment
     * below with its own request body.
     */
    @GET("api/payment/v1/transactions/outstanding")
    suspend fun getOutstandingTransaction(): Response<FailedPaymentTransactionResponse>

    @POST("api/payment/v1/transactions/retry")
    suspend fun retryPayment(@Body request: RetryPaymentRequest): Response<Unit>
}
