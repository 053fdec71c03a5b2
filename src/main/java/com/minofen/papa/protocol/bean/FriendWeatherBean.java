package com.minofen.papa.protocol.bean;

/**
 * Weather at a friend's location.
 */
public class FriendWeatherBean extends ResponseResult {
    private String temperature;
    private String weatherPicUrl;

    public String getTemperature() {
        return temperature;
    }

    public String getWeatherPicUrl() {
        return weatherPicUrl;
    }
}
