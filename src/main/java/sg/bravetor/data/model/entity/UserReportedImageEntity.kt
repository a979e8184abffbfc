/*
 * Holds one reported image's booking, file, section, trip status, side and damage details.
 */
package sg.bravetor.data.model.entity

data class UserReportedImageEntity(
    val bookingId: String,
    val imageIdentifier: String?,
    val fileName: String,
    val reportSection: String,
    val tripStatus: String,
    val sides: String,
    val damageType: String,
    val description: String
) {
    /**
     * Prints only the quoted file name, such as "a.jpg".
     */
    override fun toString() = "\"$fileName\""
}
