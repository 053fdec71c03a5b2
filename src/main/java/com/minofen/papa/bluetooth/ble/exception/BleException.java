package com.minofen.papa.bluetooth.ble.exception;

/**
 * Why a BLE operation failed: a code and a readable description.
 */
public class BleException extends Exception {

    public static final int ERROR_NOT_CONNECTED = 1;
    public static final int ERROR_NOT_FOUND = 2;
    public static final int ERROR_GATT = 3;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
