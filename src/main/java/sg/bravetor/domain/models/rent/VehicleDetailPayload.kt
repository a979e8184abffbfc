/*
 * All five fields are required and non-null, unlike VehicleDetail's optional ones.
 */
package sg.bravetor.domain.models.rent

data class VehicleDetailPayload(
    val includeCollisionDamageWaiver: Boolean,
    val promoCode: String,
    val scheduledEnd: String,
    val scheduledStart: String,
    val vehicleId: Int
)
