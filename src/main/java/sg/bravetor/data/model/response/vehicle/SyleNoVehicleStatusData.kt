/*
 * Models a vehicle status response decoded with kotlinx.serialization: an outer wrapper holds an
 * optional Data record, which nests driver, fuel and location objects. SerialName maps snake_case
 * JSON keys onto camelCase properties, and timestamps and coordinates stay as raw strings for
 * callers to parse.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null data property still lets a response without a status record decode.
 */
@Serializable
data class SyleNoVehicleStatusData(
    val data: Data?
) {
    @Serializable
    data class Data(
        val altitude: Int?,
        val bearing: Int?,
        val clock: Int?,
        val driver: Driver?,
        @SerialName("event_ts")
        val eventTs: String?,
        val fuel: Fuel?,
        val ignition: Boolean?,
        @SerialName("last_identification_tag_id")
        val lastIdentificationTagId: String?,
        val location: Location?,
        val odometer: Int?,
        @SerialName("road_speed")
        val roadSpeed: Int?,
        val rpm: Int?,
        val speed: Int?,
        @SerialName("user_id")
        val userId: Int?,
        @SerialName("vehicle_id")
        val vehicleId: Int?,
        val vext: String?
    ) {
        @Serializable
        data class Driver(
            @SerialName("cell_number")
            val cellNumber: String?,
            @SerialName("driver_id")
            val driverId: String?,
            @SerialName("id_number")
            val idNumber: String?,
            @SerialName("license_number")
            val licenseNumber: String?,
            val name: String?,
            @SerialName("tag_id")
            val tagId: String?
        )

        /**
         * Every Fuel field is non-null, so a fuel object with a null value fails to decode; only
         * the whole fuel property on Data may be null.
         */
        @Serializable
        data class Fuel(
            val level: Int,
            @SerialName("precentage_left")
            val precentageLeft: Int,
            val updated: String
        )

        /**
         * Like Fuel, a location object must carry non-null values for every field, with latitude
         * and longitude kept as text.
         */
        @Serializable
        data class Location(
            @SerialName("gps_fix_type")
            val gpsFixType: Int,
            val latitude: String,
            val longitude: String,
            @SerialName("position_description_id")
            val positionDescriptionId: Int,
            val updated: String
        )
    }
}
