/*
 * Adds a single string pay result to ResponseResult, stored and returned unchanged and null until
 * set.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class ShamVoicePayResult extends ResponseResult implements Serializable {

    private String payResult;

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
