/*
 * Holds one nullable session token, which is null when none is given.
 */
package sg.bravetor.domain.models.auth.faceverify

data class TokenFaceVerifyResult(val sessionToken: String? = null)
