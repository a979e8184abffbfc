/*
 * Holds a pass flag, profile, reason and token; passed defaults to false and the strings to empty,
 * though every field still accepts null.
 */
package sg.bravetor.domain.models.auth.faceverify

import sg.bravetor.domain.models.auth.result.ProfileAggregator

data class FaceVerifyResult(val passed: Boolean? = false,
        val profile: ProfileAggregator? = null,
        val reason: String? = "",
        val token: String? = "")
