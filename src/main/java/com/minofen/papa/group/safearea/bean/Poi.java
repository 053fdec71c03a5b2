/*
 * Holds a named place with an address text and a latitude/longitude pair, and lets it travel
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order (name, detail, latitude, longitude), because the parcel is read back by
 * position. CREATOR is what the platform uses to rebuild single instances and arrays.
 */
package com.minofen.papa.group.safearea.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Poi 信息，有位置，名称；
 */
public class Poi implements Parcelable {
    /**
     * 名称
     */
    private String name;

    /**
     * 地址
     */
    private String detail;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;

    public Poi() {

    }

    public Poi(String name, String detail, double latitude, double longitude) {
        this.name = name;
        this.detail = detail;
        this.latitude = latitude;
        this.longitude = longitude;
    }


    /**
     * Returns the detail field, so the address and the detail are the same value.
     */
    public String getAddress() {
        return detail;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Poi{" +
                "name='" + name + '\'' +
                ", detail='" + detail + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.detail);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering only one side
     * would put the strings and the doubles into the wrong fields.
     */
    protected Poi(Parcel in) {
        this.name = in.readString();
        this.detail = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Parcelable.Creator<Poi> CREATOR = new Parcelable.Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel source) {
            return new Poi(source);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };
}
