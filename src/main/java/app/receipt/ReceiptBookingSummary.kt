/*
 * Holds vehicle details plus preformatted start, end and duration text.
 */
package app.receipt

data class ReceiptBookingSummary(
    val vehicleInformation: VehicleInfoUi,
    val startDateTime: String,
    val endDateTime: String,
    val duration: String

)
