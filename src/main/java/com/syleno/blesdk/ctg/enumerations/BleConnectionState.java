/*
 * Connection states, including CONNECTING as an in-between state before CONNECTED.
 */
package com.syleno.blesdk.ctg.enumerations;

public enum BleConnectionState {
    CONNECTED,
    DISCONNECTED,
    CONNECTING;
}
