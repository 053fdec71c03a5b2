package com.privinex.dg.gdlibrary.location;

/** Where the user is, as the module's pages are told: city, province, address and coordinates. */
public class LocationStore {

    private static final LocationStore instance = new LocationStore();

    private String city;
    private String province;
    private String address;
    private String lat;
    private String lon;

    public static LocationStore getInstance() {
        return instance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
