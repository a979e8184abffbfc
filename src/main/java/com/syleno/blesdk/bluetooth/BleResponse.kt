/*
 * A sealed hierarchy for replies from the peripheral, holding command outcomes and vehicle lock
 * readings, so when expressions can cover every case without else.
 */
package com.syleno.blesdk.bluetooth

sealed class BleResponse {
    sealed class Command : BleResponse() {
        object Success : Command()

        object Failed : Command()

        object ScriptFailed : Command()

        object NoKey : Command()

        object NoScript : Command()
    }

    sealed class VehicleState : BleResponse() {
        object Locked : VehicleState()

        object Unlocked : VehicleState()

        object Unknown : VehicleState()
    }
}
