/*
 * Holds a registration outcome whose token, profile and duplicate profile all default to null, so
 * callers must check each one.
 */
package sg.bravetor.domain.models.auth.register

import sg.bravetor.domain.models.auth.result.ProfileLegacy
import sg.bravetor.domain.models.auth.result.Token

data class RegisterMyInfoResult(
    val token: Token? = null,
    val profile: ProfileLegacy? = null,
    val duplicateProfile: ProfileLegacy? = null
)
