/*
 * Describes one entry of a clock list as seven string fields with plain accessors. It does not
 * extend ResponseResult, and SignClockList holds instances of it in a list.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class SignClockBean implements Serializable {

    private String activityURL;
    private String clockName;
    /**
     * The time is stored as text, and no format is parsed or checked here.
     */
    private String clockTime;
    private String clockType;
    private String id;
    private String picURL;
    /**
     * Starts as the string 0 rather than null, so a read before any set returns parseable text;
     * calling setTotalReward(null) still replaces it with null.
     */
    private String totalReward = "0";

    public String getActivityURL() {
        return activityURL;
    }

    public String getClockName() {
        return clockName;
    }

    public String getClockTime() {
        return clockTime;
    }

    public String getClockType() {
        return clockType;
    }

    public String getId() {
        return id;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public void setActivityURL(String activityURL) {
        this.activityURL = activityURL;
    }

    public void setClockName(String clockName) {
        this.clockName = clockName;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }
}
