/*
 * Describes a safe area used for grouping: its center point (address, altitude, latitude and
 * longitude as strings), radius, type, name, creator and id. It also holds the payment state, the
 * trial days left, and the list of group members. Like SafeAreaBean, it does not extend
 * ResponseResult, so it carries none of those inherited fields.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于分组的安全区域 GroupSafeArea
 */

public class SafeArea implements Serializable {

    private String centerPointAddress;  //安全区域的地址
    /**
     * Coordinates are strings, so this class does no range checks or numeric parsing.
     */
    private String centerPointAltitude;
    private String centerPointLatitude;
    private String centerPointLongtitude;
    private String creater;
    /**
     * A string state, not a boolean; its values are not constrained here.
     */
    private String payState;        //安全区域支付状态
    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from zero days left.
     */
    private int remainDays;             //安全区域试用剩余天数
    private String safeAreaId;
    /**
     * Null until set. getSafeAreaMembers returns this same list, so edits through it change this
     * bean.
     */
    private List<SafeAreaMembersBean> safeAreaMembers;  //分组成员
    private String safeAreaName;
    /**
     * An int here, whereas SafeAreaBean keeps the radius as a String; convert when copying between
     * them.
     */
    private int safeAreaRadius;
    private String safeAreaType;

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

    public String getCreater() {
        return creater;
    }

    public String getPayState() {
        return payState;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public String getSafeAreaId() {
        return safeAreaId;
    }

    public List<SafeAreaMembersBean> getSafeAreaMembers() {
        return safeAreaMembers;
    }

    public String getSafeAreaName() {
        return safeAreaName;
    }

    public int getSafeAreaRadius() {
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

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public void setSafeAreaId(String safeAreaId) {
        this.safeAreaId = safeAreaId;
    }

    public void setSafeAreaMembers(List<SafeAreaMembersBean> safeAreaMembers) {
        this.safeAreaMembers = safeAreaMembers;
    }

    public void setSafeAreaName(String safeAreaName) {
        this.safeAreaName = safeAreaName;
    }

    public void setSafeAreaRadius(int safeAreaRadius) {
        this.safeAreaRadius = safeAreaRadius;
    }

    public void setSafeAreaType(String safeAreaType) {
        this.safeAreaType = safeAreaType;
    }

}
