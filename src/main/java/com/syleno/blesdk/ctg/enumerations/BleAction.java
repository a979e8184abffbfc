/*
 * Actions that onTerminalCommandResult can report, covering locking, lights, horn and vehicle
 * queries.
 */
package com.syleno.blesdk.ctg.enumerations;

public enum BleAction {
    LOCK,
    UNLOCK,
    UNLOCK_NOKEYFOB,
    HEADLIGHT,
    HORN,
    GET_LOCK_STATE,
    VEHICLE_GET_CONFIG,
    VEHICLE_GET_STATUS;
}
