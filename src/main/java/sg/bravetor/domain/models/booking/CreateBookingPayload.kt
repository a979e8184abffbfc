/*
 * Serializable booking inputs. The scheduled start and end are plain strings that are not parsed
 * or checked here.
 */
package sg.bravetor.domain.models.booking

import kotlinx.serialization.Serializable

@Serializable
data class CreateBookingPayload(
    val includeCollisionDamageWaiver: Boolean,
    val paymentMethodId: Int,
    val paymentType: String,
    val promoCode: String,
    val scheduledEnd: String,
    val scheduledStart: String,
    val vehicleId: Int
)
