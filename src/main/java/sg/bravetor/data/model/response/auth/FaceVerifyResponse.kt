/*
 * Carries a face verification result: pass flag, failure and retry counts, reason, token and an
 * optional profile.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.auth.result.ProfileAggregator

/**
 * Missing JSON keys take these defaults, but an explicit JSON null still deserializes to null.
 */
@Serializable
data class FaceVerifyResponse(
    val failedVerificationCount: Int? = 0,
    val passed: Boolean? = false,
    val profile: ProfileAggregator? = null,
    val retriesRemaining: Int? = 0,
    val reason: String? = "",
    val token: String? =""
)
