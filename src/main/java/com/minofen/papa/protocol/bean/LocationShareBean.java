/*
 * Adds an id, a url and an int remainingTime to ResponseResult; remainingTime is primitive, so it
 * reads 0 when never set, and no unit is stated here.
 */
package com.minofen.papa.protocol.bean;

public class LocationShareBean extends ResponseResult {

    private String id;
    private int remainingTime;
    private String url;

    public String getId() {
        return id;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
