/*
 * Listener interface for terminal events: connects and disconnects, command results reported as a
 * BleAction, auth key retrieval, removal and random-key results, typed vehicle status and stats,
 * signal strength and errors.
 */
package com.syleno.blesdk.ctg;

import com.syleno.blesdk.ctg.enumerations.BleAction;
import com.syleno.blesdk.ctg.enumerations.BleSignalStrength;
import com.syleno.blesdk.ctg.enumerations.ErrorHandler;
import com.syleno.blesdk.ctg.enumerations.GetVehicleStats;
import com.syleno.blesdk.ctg.enumerations.GetVehicleStatus;

public interface BleListener {
    void onError(ErrorHandler errorHandler);
    void onTerminalConnected(BleTerminal terminal);
    void onTerminalDisconnected(BleTerminal terminal);
    void onTerminalCommandResult(BleAction bleAction);
    void onGetAuthKeySuccess(BleTerminal terminal, String authKey);
    /**
     * Each status or stats result carries the command byte alongside the typed value.
     */
    void onTerminalDidGetVehicleStatus(byte commandId, GetVehicleStatus vehicleStatus);
    void onTerminalDidGetVehicleStats(byte commandId, GetVehicleStats vehicleStats);
    void onSignalStrength(BleSignalStrength signalStrength);
    /**
     * Unlike the other auth key callbacks, removal success passes neither a terminal nor a key.
     */
    void onRemoveAuthKeySuccess();
    void onRandomAuthKeySuccess(String randomKey);
}
