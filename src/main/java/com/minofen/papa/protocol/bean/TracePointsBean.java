package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * One point of a trace, a day's points newest first: type "1" stay, "0" moving; itemType 0 marks a date header
 * row (the screens set it on the headers they make), so a point read from the reply is not one.
 * Times are strings.
 */
public class TracePointsBean implements Serializable {
    private String type;
    private int itemType = 1;
    private String recordDay;
    private String startTime;
    private String endTime;
    private String address;
    private String accuracy;
    private LocationBean location;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(String recordDay) {
        this.recordDay = recordDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public LocationBean getLocation() {
        return location;
    }

    public static class LocationBean implements Serializable {
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
