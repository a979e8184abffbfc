/*
 * Holds cancellation charge amounts: first hour, remaining hours, charged remaining share and
 * total.
 */
package sg.bravetor.domain.models.booking

data class CancellationPrice(
    val chargeRemainingHourAmount: Double,
    val chargeRemainingPercent: Double,
    val firstHourAmount: Double,
    val remainingHourAmount: Double,
    val totalChargeAmount: Double
)
