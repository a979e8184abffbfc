/*
 * Serializable request body whose only field is the nric string.
 */
package sg.bravetor.data.model.request.auth.faceverifiy

import kotlinx.serialization.Serializable

@Serializable
data class FaceVerifyStartRequest(
    val nric: String
)
