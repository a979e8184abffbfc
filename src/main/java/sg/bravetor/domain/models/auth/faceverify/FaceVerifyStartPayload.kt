/*
 * Wraps a single mutable, non-null NRIC in a java.io.Serializable data class.
 */
package sg.bravetor.domain.models.auth.faceverify

import java.io.Serializable

data class FaceVerifyStartPayload(var nric: String) : Serializable
