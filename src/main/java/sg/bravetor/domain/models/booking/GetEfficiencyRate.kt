/*
 * Holds charging-session and battery figures in one serializable record, with every field
 * optional.
 */
package sg.bravetor.domain.models.booking

/**
 * Each property defaults to null, so kotlinx serialization accepts input that omits any of these
 * keys.
 */
@kotlinx.serialization.Serializable
data class GetEfficiencyRate(
    val batteryCapacityKwh: Double? = null,
    val chargePowerKw: Double? = null,
    val chargingPointAddress: String? = null,
    val chargingPointName: String? = null,
    val chargingSessionId: Int? = null,
    val cpoProvider: Int? = null,
    val currentBatteryPercentage: Double? = null,
    val errorMsg: String? = null,
    val maxDistance: Double? = null,
    val startChargingTime: String? = null


)
