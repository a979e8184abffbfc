package sg.bravetor.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
* Error body returned by the API.
*/
@Serializable
data class GetGoErrorResponse<T>(
    @SerialName(value = "code")
    val code: Int? = 0,
    @SerialName(value = "message")
    val message: String? = "",
    @SerialName(value = "currentDateTime")
    val currentDateTime: String? = "",
    @SerialName(value = "type")
    val type: String? = "",
    @SerialName(value = "title")
    val title: String? = "",
    @SerialName(value = "status")
    val status: Int? = 0,
    @SerialName(value = "traceId")
    val traceId: String? = "",
    @SerialName(value = "data")
    val data: T? = null,
    @SerialName(value = "errors")
    val errors: Map<String, MutableList<String>>? = null
)
