package com.minofen.papa.protocol.bean;

/**
 * Share link of a recorded voice.
 */
public class RecordVoiceShareUrl extends ResponseResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
