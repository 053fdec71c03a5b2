package com.minofen.papa.db.bean;

import java.io.Serializable;

/**
 * A searched address as stored in papa.db's search_record table.
 */
public class SearchRecord implements Serializable {

    private String time;
    private String address;
    private String detailedAddress;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }
}
