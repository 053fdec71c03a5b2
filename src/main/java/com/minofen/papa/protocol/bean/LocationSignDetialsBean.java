package com.minofen.papa.protocol.bean;

/**
 * Details of a location sign-in.
 */
public class LocationSignDetialsBean extends ResponseResult {
    private String address;
    private String building;
    private String latitude;
    private String longtitude;

    public String getAddress() {
        return address;
    }

    public String getBuilding() {
        return building;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }
}
