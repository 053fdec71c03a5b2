/*
 * Adds a single string, warningSwitch, to ResponseResult, read and written through a plain getter
 * and setter.
 */
package com.minofen.papa.protocol.bean;

public class GuangdongSwitchBean extends ResponseResult {

    private String warningSwitch;

    public String getWarningSwitch() {
        return warningSwitch;
    }

    public void setWarningSwitch(String warningSwitch) {
        this.warningSwitch = warningSwitch;
    }
}
