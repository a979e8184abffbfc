package com.syleno.blesdk.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Generic request envelope sent to the API.
 */
data class BaseRequest<T>(
        @field:SerializedName("method")
        val method: String,

        /**
         * Default Id as 10
         */
        @field:SerializedName("id")
        val id: Long = 10,

        @field:SerializedName("params")
        val params: List<T>?,

        /**
         * Default version 2.1
         */
        @field:SerializedName("version")
        val version: String = "2.1")
