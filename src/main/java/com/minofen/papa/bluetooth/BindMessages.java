package com.minofen.papa.bluetooth;

import java.io.Serializable;

/**
 * One binding record of an alarm device, as the server lists it in PapaDevice.
 */
public class BindMessages implements Serializable {

    // the device's MAC without colons
    private String bbpDeviceId;
    // the phone the device is bound to; empty when it is free
    private String deviceId;
    // "0" while the binding holds
    private String isUnbound;

    public String getBbpDeviceId() {
        return bbpDeviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIsUnbound() {
        return isUnbound;
    }
}
