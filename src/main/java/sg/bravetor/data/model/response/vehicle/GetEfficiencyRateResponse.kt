/*
 * Holds a charging reply decoded by kotlinx.serialization: battery level and capacity, charge
 * power, charging point, session, provider, start time, distance and an error message.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON missing any of these keys still decodes, with that
 * field left null.
 */
@Serializable
data class GetEfficiencyRateResponse(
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
