package com.minofen.papa.protocol.bean;

import com.minofen.papa.canstants.PapaConstants;

/**
 * A created or triggered warning.
 */
public class WarningInfo extends ResponseResult {
    private String id;
    private PapaConstants.ProtectType scene;
    private String voiceWakeStatus;
    private String isAutoShared;

    public String getId() {
        return id;
    }

    public PapaConstants.ProtectType getScene() {
        return scene;
    }

    public void setScene(PapaConstants.ProtectType scene) {
        this.scene = scene;
    }

    public String getVoiceWakeStatus() {
        return voiceWakeStatus;
    }

    public String getIsAutoShared() {
        return isAutoShared;
    }
}
