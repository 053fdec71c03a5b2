package com.minofen.papa.application;

//定位点数据上传优先级
public enum PapaConstants$LocationUploadPriority {
    NORMAL(0),
    SECURITY_PASSWORD_INVALID(1);
    private int value;

    PapaConstants$LocationUploadPriority(int value) {
        this.value = value;
    }

    /**
     * Codes are NORMAL 0 and SECURITY_PASSWORD_INVALID 1. Read them through getValue().
     */
    public int getValue() {
        return value;
    }
}
