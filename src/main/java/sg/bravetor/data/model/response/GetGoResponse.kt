/*
 * Generic kotlinx.serialization envelope wrapping a payload of type T with status, error and
 * server-time fields.
 */
package sg.bravetor.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only data has no default, so decoding fails if its key is missing; other absent keys take their
 * defaults.
 */
@Serializable
class GetGoResponse<T>(
    @SerialName("error_code")
    val errorCode: Int? = 0,

    @SerialName("error_msg")
    val errorMsg: String? = "",

    val code: Int? = 0,

    val message: String? = "",

    val currentDateTime: String? = "",

    @SerialName("current_dt")
    val currentDt: String = "",

    val data: T
)
