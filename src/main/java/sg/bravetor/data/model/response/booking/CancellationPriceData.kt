/*
 * Five cancellation charge figures, as Doubles, that kotlinx.serialization can encode and decode;
 * the class does no arithmetic.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any of the five is missing.
 */
@Serializable
data class CancellationPriceData(
    val chargeRemainingHourAmount:Double,
    val chargeRemainingPercent:Double,
    val firstHourAmount:Double,
    val remainingHourAmount:Double,
    val totalChargeAmount:Double
)
