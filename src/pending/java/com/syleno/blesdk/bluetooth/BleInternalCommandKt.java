package com.syleno.blesdk.bluetooth;

public final class BleInternalCommandKt {

    /**
     * Linear scan over all constants. Returns null when no id matches, so callers must check. With
     * duplicate ids, the first declared wins.
     */
    public static final BleInternalCommand toBleInternalCommand(byte commandId) {
        for (BleInternalCommand bleInternalCommand : BleInternalCommand.values()) {
            if (bleInternalCommand.getCommandId() == commandId) {
                return bleInternalCommand;
            }
        }
        return null;
    }
}
