/*
 * Both fields lack defaults, so kotlinx decoding throws when either key is missing.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class OnfidoAuthResponse(
    val sdkToken: String,
    val workflowRunId: String
)
