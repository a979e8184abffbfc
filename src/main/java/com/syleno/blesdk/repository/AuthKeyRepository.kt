/*
 * Fetches and rotates a terminal's BLE key through the shared network API service. Each call wraps
 * its payload in a BaseRequest with a method name and a one-element params list. Both calls run
 * asynchronously through Retrofit's enqueue, and results come back only through the onSuccess and
 * onErrorHandler lambdas. Transport failures become ServerError with code 500, and responses are
 * judged by the body's errorCode, where 1 means success. get separates a missing body, code 161
 * and other codes, while update reports every non-success case as RandomAuthKeyFailed.
 */
package com.syleno.blesdk.repository

import com.syleno.blesdk.api.NetworkInstance
import com.syleno.blesdk.api.model.request.BaseRequest
import com.syleno.blesdk.api.model.request.GetAuthKeyRequest
import com.syleno.blesdk.api.model.request.UpdateAuthKeyRequest
import com.syleno.blesdk.api.model.response.BaseResponse
import com.syleno.blesdk.ctg.enumerations.ErrorHandler
import com.syleno.blesdk.utils.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AuthKeyRepository {

    private val TAG = AuthKeyRepository::class.java.simpleName

    /**
     * onSuccess receives body.result, or an empty string when errorCode is 1 but result is null.
     */
    fun get(
        terminalId: String,
        vendorId: String,
        apiKey: String,
        countryCode: String,
        onSuccess: (key: String) -> Unit,
        onErrorHandler: (error: ErrorHandler.BleKeyError) -> Unit
    ) {

        NetworkInstance.apiService.getAuthKey(
            request = BaseRequest("getBLEKeyForVendor", params = listOf(GetAuthKeyRequest(terminalId = terminalId, countryCode = countryCode))),
            apiKey = apiKey,
            vendorId = vendorId
        )
            .enqueue(object : Callback<BaseResponse<String>> {

                override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                    // onFailure has no HTTP response, so 500 is a fixed code and the throwable's
                    // message is put into the text.
                    onErrorHandler(ErrorHandler.BleKeyError.ServerError(500, "Server error -> ${t.message}"))
                }

                override fun onResponse(call: Call<BaseResponse<String>>, response: Response<BaseResponse<String>>) {

                    val body = response.body()
                    val key = body?.result

                    // Retrofit leaves body() null for non-2xx statuses, so HTTP errors are
                    // reported here as KeyNotFound, not ServerError.
                    if (body == null) {
                        onErrorHandler(ErrorHandler.BleKeyError.KeyNotFound)
                        return
                    }

                    // Only errorCode decides from here; for example, errorCode 0 yields
                    // ResponseError(0, "API error -> " plus body.error).
                    when(body.errorCode) {
                        // success
                        1 -> onSuccess(key ?: "")
                        // vendor credentials rejected
                        161 -> onErrorHandler(ErrorHandler.BleKeyError.InvalidVendorCredential)
                        else -> onErrorHandler(ErrorHandler.BleKeyError.ResponseError(body.errorCode, "API error -> ${body.error}"))
                    }
                }

            })
    }


    /**
     * onSuccess defaults to a no-op, so callers may pass only the error handler.
     */
    fun update(
        terminalId: String,
        vendorId: String,
        apiKey: String,
        countryCode: String,
        onSuccess: (String) -> Unit = {},
        onErrorHandler: (error: ErrorHandler.BleKeyError) -> Unit
    ) {

        NetworkInstance.apiService.updateAuthKey(
            request = BaseRequest("setRandomLockUnlockKey", params = listOf(UpdateAuthKeyRequest(terminalId = terminalId, countryCode = countryCode))),
            apiKey = apiKey,
            vendorId = vendorId
        )
            .enqueue(object : Callback<BaseResponse<String>> {
                override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                    onErrorHandler(ErrorHandler.BleKeyError.ServerError(500, "Server error -> ${t.message}"))
                }

                override fun onResponse(call: Call<BaseResponse<String>>, response: Response<BaseResponse<String>>) {
                    val body = response.body()
                    val updateKeyResponse = body?.result
                    // The whole body, including the result string, goes to Logger.d.
                    Logger.d(TAG, "Update response: $body")

                    // 1 means success
                    if (body?.errorCode == 1) {
                        onSuccess(updateKeyResponse ?: "")
                    } else {
                        onErrorHandler(ErrorHandler.BleKeyError.RandomAuthKeyFailed)
                    }
                }
            })
    }
}
