/*
 * Holds the same seven nullable strings as the start result, but as a kotlinx.serialization type.
 */
package sg.bravetor.domain.models.auth.faceverify.ixrerex

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when a key is absent.
 */
@Serializable
data class StartIxrerex(
    val accountId: String? = null,
    val backUrl: String? = null,
    val faceUrl: String? = null,
    val finalizeUrl: String? = null,
    val frontUrl: String? = null,
    val sdkToken: String? = null,
    val workflowId: String? = null
)
