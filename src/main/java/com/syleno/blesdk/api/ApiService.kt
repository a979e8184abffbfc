package com.syleno.blesdk.api

import com.syleno.blesdk.api.model.request.BaseRequest
import com.syleno.blesdk.api.model.request.GetAuthKeyRequest
import com.syleno.blesdk.api.model.request.UpdateAuthKeyRequest
import com.syleno.blesdk.api.model.response.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Both methods use the same relative path "." and take the same two named string arguments. Only
 * the request body type differs.
 */
internal interface ApiService {
    @POST(".")
    fun getAuthKey(
        @Body request: BaseRequest<GetAuthKeyRequest>,
        @Header("api_key_for_vendor") apiKey: String,
        @Header("vendor_id") vendorId: String
    ): Call<BaseResponse<String>>

    @POST(".")
    fun updateAuthKey(
        @Body request: BaseRequest<UpdateAuthKeyRequest>,
        @Header("api_key_for_vendor") apiKey: String,
        @Header("vendor_id") vendorId: String
    ): Call<BaseResponse<String>>
}
