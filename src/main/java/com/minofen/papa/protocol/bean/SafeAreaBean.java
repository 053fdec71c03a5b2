/*
 * Holds one safe area's settings as plain strings: center point, group and area ids, name, radius,
 * type, and the arrival and leaving notice switches. It neither extends ResponseResult nor
 * converts anything. Numeric values such as the radius and group id therefore stay strings, and
 * whoever fills or reads the bean must parse and format them.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding or removing fields changes it.
 */
public class SafeAreaBean implements Serializable {
    private String safeAreaType;
    private String centerPointAltitude;
    private String centerPointLatitude;
    /**
     * Named centerPointLongtitude, matching SafeArea but not the list beans' centerPointLongitude.
     */
    private String centerPointLongtitude;
    private String centerPointAddress;
    /**
     * A String here, though the list beans hold groupId as an int. Copying needs Integer.parseInt
     * or String.valueOf; for example, 12 becomes "12".
     */
    private String groupId;
    private String safeAreaId;
    private String safeAreaName;
    /**
     * A radius of 500 is stored as "500". A null or non-numeric string is accepted without
     * complaint.
     */
    private String safeAreaRadius;
    private String isArrivedNotice;     //是否开启到达通知
    private String isLeavedNotice;      //是否开启离开通知

    public String getCenterPointAddress() {
        return centerPointAddress;
    }

    public String getCenterPointAltitude() {
        return centerPointAltitude;
    }

    public String getCenterPointLatitude() {
        return centerPointLatitude;
    }

    public String getCenterPointLongtitude() {
        return centerPointLongtitude;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIsArrivedNotice() {
        return isArrivedNotice;
    }

    public String getIsLeavedNotice() {
        return isLeavedNotice;
    }

    public String getSafeAreaId() {
        return safeAreaId;
    }

    public String getSafeAreaName() {
        return safeAreaName;
    }

    public String getSafeAreaRadius() {
        return safeAreaRadius;
    }

    public String getSafeAreaType() {
        return safeAreaType;
    }

    public void setCenterPointAddress(String centerPointAddress) {
        this.centerPointAddress = centerPointAddress;
    }

    public void setCenterPointAltitude(String centerPointAltitude) {
        this.centerPointAltitude = centerPointAltitude;
    }

    public void setCenterPointLatitude(String centerPointLatitude) {
        this.centerPointLatitude = centerPointLatitude;
    }

    public void setCenterPointLongtitude(String centerPointLongtitude) {
        this.centerPointLongtitude = centerPointLongtitude;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsArrivedNotice(String isArrivedNotice) {
        this.isArrivedNotice = isArrivedNotice;
    }

    public void setIsLeavedNotice(String isLeavedNotice) {
        this.isLeavedNotice = isLeavedNotice;
    }

    public void setSafeAreaId(String safeAreaId) {
        this.safeAreaId = safeAreaId;
    }

    public void setSafeAreaName(String safeAreaName) {
        this.safeAreaName = safeAreaName;
    }

    public void setSafeAreaRadius(String safeAreaRadius) {
        this.safeAreaRadius = safeAreaRadius;
    }

    public void setSafeAreaType(String safeAreaType) {
        this.safeAreaType = safeAreaType;
    }
}
