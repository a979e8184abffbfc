/*
 * Retrofit interface for the promo-code wallet: listing the saved codes, adding one, reading one's
 * details and checking a code. Calls suspend and return the raw Response, and the alias
 * PromoCodeApi names the same type.
 */
package network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import sg.bravetor.data.model.request.promoCodeWallet.AddPromoRequest
import sg.bravetor.data.model.request.promoCodeWallet.PromoCheckRequest
import sg.bravetor.data.model.response.promoCodeWallet.AddPromoCodeResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeDetailsResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeWalletResponse

/**
 * PromoCodeWalletRepositoryImpl takes this service as PromoCodeApi; ServiceModule builds it as
 * PromoCodeWalletService.
 */
typealias PromoCodeApi = PromoCodeWalletService

interface PromoCodeWalletService {
    /**
     * Retrofit writes the Boolean as text, so false sends includeExpired=false.
     */
    @GET("api/promo/v1/wallet")
    suspend fun getWalletPromoCodes(@Query("includeExpired") includeExpired: Boolean): Response<List<GetPromoCodeWalletResponse>>

    @POST("api/promo/v1/wallet")
    suspend fun addPromoCode(@Body request: AddPromoRequest): Response<AddPromoCodeResponse>

    /**
     * Retrofit URL-encodes the id before placing it in the path, so an id containing a slash
     * cannot split the path into extra segments.
     */
    @GET("api/promo/v1/wallet/{id}")
    suspend fun getPromoCodeDetails(@Path("id") id: String): Response<GetPromoCodeDetailsResponse>

    @POST("api/promo/v1/check")
    suspend fun checkPromoCode(@Body request: PromoCheckRequest): Response<Unit>
}
