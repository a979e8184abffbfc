/*
 * Holds a serialized Zendesk token from an auth response; the token defaults to null when missing.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class ZendeskTokenData(
    val zendeskToken: String? = null
)
