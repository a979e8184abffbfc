/*
 * Lock states: locked, unlocked, or UNKNOWN when neither applies.
 */
package com.syleno.blesdk.ctg.enumerations;

public enum LockState {
    LOCKED,
    UNLOCKED,
    UNKNOWN
}
