/*
 * Pairs a licence file on disk with a type label.
 */
package sg.bravetor.domain.models.auth.register

import java.io.File

data class UploadLicencePayload(
    val type: String,
    val file: File
)
