/*
 * Pairs a file name with its URL; both are required, non-null strings.
 */
package sg.bravetor.data.model.response.account

data class UploadLicenceData(
    val fileName: String,
    val fileUrl: String
)
