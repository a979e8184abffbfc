/*
 * Turns the peripheral's reply strings into BleResponse values and maps vehicle states onto the
 * SDK's LockState.
 */
@file:JvmName("BleResponseKt")

package com.syleno.blesdk.bluetooth

import com.syleno.blesdk.ctg.enumerations.LockState

/**
 * Matching is exact and case-sensitive; any unlisted string maps to Command.Failed, so an unknown
 * reply can't be told apart from "Z".
 */
fun String.toBleResponse(): BleResponse {
    return when (this) {
        "F" -> BleResponse.Command.ScriptFailed
        "V" -> BleResponse.Command.NoScript
        "X" -> BleResponse.Command.NoKey
        "Y" -> BleResponse.Command.Success
        "Z" -> BleResponse.Command.Failed
        "YLOW" -> BleResponse.VehicleState.Unlocked
        "YHIGH" -> BleResponse.VehicleState.Locked
        "YUNKNOWN" -> BleResponse.VehicleState.Unknown
        else -> BleResponse.Command.Failed
    }
}

/**
 * Exhaustive over the sealed VehicleState, so adding a subtype forces this when to be updated.
 */
fun BleResponse.VehicleState.toLockState(): LockState {
    return when (this) {
        BleResponse.VehicleState.Unlocked -> LockState.UNLOCKED
        BleResponse.VehicleState.Locked -> LockState.LOCKED
        BleResponse.VehicleState.Unknown -> LockState.UNKNOWN
    }
}
