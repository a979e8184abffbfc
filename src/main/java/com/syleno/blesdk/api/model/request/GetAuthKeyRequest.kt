/*
 * Gson-serialized request body pairing a terminal ID with a country code.
 */
package com.syleno.blesdk.api.model.request

import com.google.gson.annotations.SerializedName

data class GetAuthKeyRequest(
    @field:SerializedName("terminal_id")
    val terminalId: String,

    @field:SerializedName("country_code")
    val countryCode: String
)
