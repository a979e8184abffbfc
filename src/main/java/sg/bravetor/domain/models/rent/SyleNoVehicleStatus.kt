/*
 * Holds one vehicle status snapshot as nested immutable data classes, and every property is
 * nullable, so a missing field or section stays null.
 */
package sg.bravetor.domain.models.rent

data class SyleNoVehicleStatus(
    val data: Data?
) {
    /**
     * Timestamps and the external value vext are kept as strings that callers must parse, while
     * readings such as speed and odometer are plain Int.
     */
    data class Data(
        val altitude: Int?,
        val bearing: Int?,
        val clock: Int?,
        val driver: Driver?,
        val eventTs: String?,
        val fuel: Fuel?,
        val ignition: Boolean?,
        val lastIdentificationTagId: String?,
        val location: Location?,
        val odometer: Int?,
        val roadSpeed: Int?,
        val rpm: Int?,
        val speed: Int?,
        val userId: Int?,
        val vehicleId: Int?,
        val vext: String?
    ) {
        data class Driver(
            val cellNumber: String?,
            val driverId: String?,
            val idNumber: String?,
            val licenseNumber: String?,
            val name: String?,
            val tagId: String?
        )

        /**
         * Both level and precentageLeft are independent nullable Ints, so either may be null
         * without the other.
         */
        data class Fuel(
            val level: Int?,
            val precentageLeft: Int?,
            val updated: String?
        )

        /**
         * Coordinates are strings, so they need conversion before any arithmetic.
         */
        data class Location(
            val gpsFixType: Int?,
            val latitude: String?,
            val longitude: String?,
            val positionDescriptionId: Int?,
            val updated: String?
        )
    }
}
