/*
 * Decodes a status reply whose snake_case JSON keys are mapped onto camelCase fields by
 * SerialName.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key falls back to 0 or an empty string rather than null.
 */
@Serializable
data class ProxyResponse(
    @SerialName("error_code")
    val errorCode: Int? = 0,
    @SerialName("error_msg")
    val errorMsg: String? = "",
    @SerialName("current_dt")
    val currentDt: String = ""
)
