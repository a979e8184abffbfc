/*
 * Callback interface for one peripheral's events: connects and disconnects, vehicle status and
 * stats replies keyed by a command byte, notifications, signal updates, write results and errors.
 */
package com.syleno.blesdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import com.syleno.blesdk.ctg.enumerations.BleSignalStrength;
import com.syleno.blesdk.ctg.enumerations.ErrorHandler;

public interface BlePeripheralCallback {
    public abstract void onPeripheralConnected(BlePeripheral peripheral);
    public abstract void onPeripheralDisconnected(BlePeripheral peripheral);
    /**
     * Status and stats replies arrive here as raw strings, whereas BleListener's matching methods
     * take GetVehicleStatus and GetVehicleStats values.
     */
    public abstract void onPeripheralGetVehicleStatus(byte commandId, String response);
    public abstract void onPeripheralGetVehicleStats(byte commandId, String response);
    public abstract void onPeripheralNotify(byte commandId, BleResponse bleResponse);
    public abstract void onPeripheralSignalUpdate(BleSignalStrength signalStrength);
    /**
     * Takes the written characteristic and an integer status, the same argument pair as Android's
     * BluetoothGattCallback characteristic-write callback.
     */
    public abstract void onPeripheralWrite(BlePeripheral peripheral, BluetoothGattCharacteristic characteristic, int status);
    public abstract void onError(ErrorHandler errorHandler);
}
