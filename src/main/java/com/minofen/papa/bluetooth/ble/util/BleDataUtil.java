package com.minofen.papa.bluetooth.ble.util;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Hex text and byte conversions for the alarm device, and its validity challenge: the phone writes
 * random bytes to the check characteristic and a genuine device gives the same bytes back.
 */
public class BleDataUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** "6001" -> {0x60, 0x01}. An odd last digit is dropped. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** {0x02} -> "02" (lower case). */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(byteToHex(b));
        }
        return builder.toString();
    }

    public static String byteToHex(byte b) {
        return new String(new char[]{HEX[(b >> 4) & 0x0f], HEX[b & 0x0f]});
    }

    /** 8 random bytes to challenge the device with. */
    public static byte[] createValidData() {
        byte[] data = new byte[8];
        new SecureRandom().nextBytes(data);
        return data;
    }

    /** True when the device answered the challenge with the same bytes. */
    public static boolean checkValidData(byte[] sent, byte[] received) {
        return sent != null && received != null && Arrays.equals(sent, received);
    }
}
