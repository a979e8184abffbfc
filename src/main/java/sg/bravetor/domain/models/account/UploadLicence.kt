/*
 * Describes a licence upload by name, URL or local file; all optional.
 */
package sg.bravetor.domain.models.account

import java.io.File

data class UploadLicence(
    val fileName: String? = null,
    val fileUrl: String? = null,
    val file: File? = null
)
