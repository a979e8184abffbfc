package com.syleno.blesdk.ctg.enumerations

/** The vehicle statistics a terminal reports (BleTerminal parses them from its '|'-separated reply). */
data class GetVehicleStats(
    val speed: Int,
    val rpm: Int,
    val tripCount: Int,
    val totalCount: Int,
    val isInHighBeam: Boolean,
    val turnIndicator: String?,
    val isInBrakePad: Boolean,
    val isInTrunkPad: Boolean,
    val hasThreeDoorSensor: Boolean,
    val leftFrontDoor: Boolean,
    val rightFrontDoor: Boolean,
    val leftBackDoor: Boolean,
    val rightBackDoor: Boolean,
    val trunkDoor: Boolean,
)
