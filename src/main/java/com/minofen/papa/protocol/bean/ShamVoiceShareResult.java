/*
 * Adds one string share result to ResponseResult; its accessors store and return the value
 * unchanged, and it is null until set.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 *   超大变声分享后回调接口bean
 */

public class ShamVoiceShareResult extends ResponseResult implements Serializable {

    private String shareResult;

    public String getShareResult() {
        return shareResult;
    }

    public void setShareResult(String shareResult) {
        this.shareResult = shareResult;
    }
}
