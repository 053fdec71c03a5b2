/*
 * Holds a response that pairs one member record with a list of area records, adding two fields to
 * what ResponseResult carries and exposing them only through plain getters and setters. Neither
 * the outer class nor its two nested static classes validate, copy or derive anything, so whatever
 * reference or number is set is exactly what the getter returns. Fields left unset stay null for
 * objects and 0 for ints. No call order is required, and no state is shared beyond the fields
 * themselves.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class SafeAreaFriendBean extends ResponseResult implements Serializable {

    /**
     * List of area entries, null until setList is called; the getter returns the same list
     * reference, so changes made through it show up in this bean.
     */
    private List<ListBean> list;
    /**
     * Single member record, null until set.
     */
    private MemberBean member;

    public List<ListBean> getList() {
        return list;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    /**
     * Static nested class, so entries can be created and serialized without an enclosing
     * SafeAreaFriendBean instance.
     */
    public static class ListBean implements Serializable {

        private String appCode;
        /**
         * Address and coordinates are kept as strings, so any numeric use needs parsing by the
         * caller, and a malformed or null value reaches that parse unchanged.
         */
        private String centerPointAddress;
        private String centerPointAltitude;
        private String centerPointLatitude;
        private String centerPointLongitude;
        /**
         * Integer ids default to 0 when never set, so 0 cannot be told apart from a missing value
         * here.
         */
        private int groupId;
        private int id;
        /**
         * Both notice fields are plain strings, and no set of allowed values is enforced here.
         */
        private String isArrivedNotice;
        private String isLeavedNotice;
        private String safeAreaName;
        /**
         * Radius is an int that defaults to 0, and no range or unit is enforced.
         */
        private int safeAreaRadius;
        private String safeAreaType;
        private int userId;

        public String getAppCode() {
            return appCode;
        }

        public String getCenterPointAddress() {
            return centerPointAddress;
        }

        public String getCenterPointAltitude() {
            return centerPointAltitude;
        }

        public String getCenterPointLatitude() {
            return centerPointLatitude;
        }

        public String getCenterPointLongitude() {
            return centerPointLongitude;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getId() {
            return id;
        }

        public String getIsArrivedNotice() {
            return isArrivedNotice;
        }

        public String getIsLeavedNotice() {
            return isLeavedNotice;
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

        public int getUserId() {
            return userId;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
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

        public void setCenterPointLongitude(String centerPointLongitude) {
            this.centerPointLongitude = centerPointLongitude;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsArrivedNotice(String isArrivedNotice) {
            this.isArrivedNotice = isArrivedNotice;
        }

        public void setIsLeavedNotice(String isLeavedNotice) {
            this.isLeavedNotice = isLeavedNotice;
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

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Static nested record for the single member; its four fields are set independently and may be
     * null or 0.
     */
    public static class MemberBean implements Serializable {

        private String icon;
        private int id;
        private String mobile;
        private String username;

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
