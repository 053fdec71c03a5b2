package com.minofen.papa.protocol.bean;

/**
 * Registration ids of the push channels, sent by uploadPushIdWithRegIds.
 */
public class PushRegIds {
    private String hwRegId;
    private String miRegId;
    private String jpushRegId;
    private String meizuPushRegId;
    private String vivoRegId;
    private String oppoRegId;
    private String googleToken;

    public String getHwRegId() {
        return hwRegId;
    }

    public void setHwRegId(String hwRegId) {
        this.hwRegId = hwRegId;
    }

    public String getMiRegId() {
        return miRegId;
    }

    public void setMiRegId(String miRegId) {
        this.miRegId = miRegId;
    }

    public String getJpushRegId() {
        return jpushRegId;
    }

    public void setJpushRegId(String jpushRegId) {
        this.jpushRegId = jpushRegId;
    }

    public String getMeizuPushRegId() {
        return meizuPushRegId;
    }

    public void setMeizuPushRegId(String meizuPushRegId) {
        this.meizuPushRegId = meizuPushRegId;
    }

    public String getVivoRegId() {
        return vivoRegId;
    }

    public void setVivoRegId(String vivoRegId) {
        this.vivoRegId = vivoRegId;
    }

    public String getOppoRegId() {
        return oppoRegId;
    }

    public void setOppoRegId(String oppoRegId) {
        this.oppoRegId = oppoRegId;
    }

    public void setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
    }
}
