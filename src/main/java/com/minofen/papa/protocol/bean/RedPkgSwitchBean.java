/*
 * Wraps a single redPacketSwitch string alongside the ResponseResult fields, and declares
 * Serializable itself.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class RedPkgSwitchBean extends ResponseResult implements Serializable {
    private String redPacketSwitch;

    public String getRedPacketSwitch() {
        return redPacketSwitch;
    }

    public void setRedPacketSwitch(String redPacketSwitch) {
        this.redPacketSwitch = redPacketSwitch;
    }
}
