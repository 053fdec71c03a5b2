package com.minofen.papa.util;

/**
 * Told the text of an SMS that arrived while a SmsHelper watched.
 */
public interface SmsCallback {
    void receiveSms(String message);
}
