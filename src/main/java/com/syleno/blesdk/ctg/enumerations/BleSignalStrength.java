/*
 * Coarse signal strength levels passed to the signal callbacks, plus UNKNOWN.
 */
package com.syleno.blesdk.ctg.enumerations;

public enum BleSignalStrength {
    UNKNOWN,
    STRONG,
    GOOD,
    WEAK;
}
