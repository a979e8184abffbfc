/*
 * Gson-mapped reply envelope; result and error share the type T, and errorCode is a non-null Int.
 */
package com.syleno.blesdk.api.model.response

import com.google.gson.annotations.SerializedName

internal data class BaseResponse<T>(
    @field:SerializedName("id") val id: String?,
    @field:SerializedName("result") val result: T?,
    @field:SerializedName("error") val error: T?,
    @field:SerializedName("msg") val msg: String?,
    @field:SerializedName("errorCode") val errorCode: Int
)
