/*
 * Decodes a response carrying one image identifier string, which has no default, so decoding fails
 * if it is missing.
 */
package sg.bravetor.data.model.response.userissue

import kotlinx.serialization.Serializable

@Serializable
data class UploadVsrImageResponse(val imageIdentifier: String)
