package com.minofen.papa.protocol.bean;

/**
 * Voice wake-up status.
 */
public class VoiceWake extends ResponseResult {
    private String voiceWakeStatus;

    public String getVoiceWakeStatus() {
        return voiceWakeStatus;
    }
}
