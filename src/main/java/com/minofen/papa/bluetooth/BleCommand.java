package com.minofen.papa.bluetooth;

/**
 * A command written to the alarm device, held as hex text (e.g. "6001").
 */
public class BleCommand {

    private final String hex;

    public BleCommand(String hex) {
        this.hex = hex;
    }

    public String getHex() {
        return hex;
    }
}
