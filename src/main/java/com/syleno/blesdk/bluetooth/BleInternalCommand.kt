package com.syleno.blesdk.bluetooth

/** The terminal commands and the id each packet carries for it (PacketCreator, toBleInternalCommand). */
enum class BleInternalCommand(val commandId: Byte) {
    CONNECT(0x01),
    DISCONNECT(0x02),
    VEHICLE_AUTH_1(0x03),
    VEHICLE_AUTH_2(0x04),
    LOCK_VEHICLE(0x05),
    UNLOCK_VEHICLE(0x06),
    VEHICLE_ACTION_1(0x07),
    VEHICLE_ACTION_2(0x08),
    VEHICLE_ACTION_3(0x09),
    VEHICLE_GET_CONFIG(0x0A),
    VEHICLE_GET_STATUS(0x0B),
    VEHICLE_LOCK_STATE(0x0C),
}

/**
 * Linear scan over all constants. Returns null when no id matches, so callers must check. With
 * duplicate ids, the first declared wins.
 */
fun Byte.toBleInternalCommand(): BleInternalCommand? =
    BleInternalCommand.values().firstOrNull { it.commandId == this }
