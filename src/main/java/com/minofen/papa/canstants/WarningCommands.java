package com.minofen.papa.canstants;

import com.minofen.papa.bluetooth.BleCommand;
import com.minofen.papa.bluetooth.ble.util.BleDataUtil;

/**
 * What the phone writes to the alarm device (characteristic ffe2), as hex. The device's own
 * reports are single bytes too: 01 click, 02 double click, 11 long press, 20 cancel, 21 ring
 * pulled; the phone answers a cancel with the same 20.
 */
public class WarningCommands {
    public static final String WARNING_SUCCESS = "30";
    public static final String WARNING_FAILURE = "31";
    public static final String CANCEL_WARNING = "20";
    public static final String FIND_DEVICE = "40";
    public static final String POWER_OFF = "50";

    // the device's loss alarm sound on / off
    public static final BleCommand ALARM_VOICE_ON = new BleCommand("6001");
    public static final BleCommand ALARM_VOICE_OFF = new BleCommand("6000");

    public static byte[] toBytes(BleCommand command) {
        return BleDataUtil.hexToBytes(command.getHex());
    }
}
