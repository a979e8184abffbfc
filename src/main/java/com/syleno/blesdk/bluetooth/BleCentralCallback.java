/*
 * Callback interface for a central: it reports discovered peripherals, a separately reported
 * specific peripheral, and errors.
 */
package com.syleno.blesdk.bluetooth;

import com.syleno.blesdk.ctg.enumerations.ErrorHandler;

public interface BleCentralCallback {
    public abstract void onDiscoverPeripheral(BlePeripheral peripheral);
    public abstract void onDiscoverSpecificPeripheral(BlePeripheral peripheral);
    public abstract void onError(ErrorHandler error);
}
