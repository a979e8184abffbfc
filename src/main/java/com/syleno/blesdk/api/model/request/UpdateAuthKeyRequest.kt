/*
 * Gson-serialized request body; terminalId is written under the JSON key registration.
 */
package com.syleno.blesdk.api.model.request

import com.google.gson.annotations.SerializedName

data class UpdateAuthKeyRequest(
        @field:SerializedName("registration")
        val terminalId: String,

        @field:SerializedName("country_code")
        val countryCode: String
)
