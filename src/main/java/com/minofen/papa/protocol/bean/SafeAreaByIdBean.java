/*
 * Holds the reply for a single safe area looked up by id. Despite its name, list holds one
 * ListBean, not a collection. That record has the same stored fields as SafeAreaAllBean.ListBean,
 * minus the notice flags and the nested user. The outer class extends ResponseResult but does not
 * itself declare Serializable, while the static ListBean does.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class SafeAreaByIdBean extends ResponseResult {

    /**
     * A single object, so code written for SafeAreaAllBean's list cannot iterate it; null until
     * set.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * A separate type from SafeAreaAllBean.ListBean even though most fields match, so values must
     * be copied field by field to move between them.
     */
    public static class ListBean implements Serializable{

        private String appCode;
        private String centerPointAddress;
        private String centerPointAltitude;
        private String centerPointLatitude;
        /**
         * Spelled Longitude, like the other list beans and unlike SafeAreaBean.
         */
        private String centerPointLongitude;
        private String creater;
        /**
         * Longs, so values beyond the int range fit; both read 0 until set.
         */
        private long gmtCreated;
        private long gmtModified;
        /**
         * Ints default to 0 when never set, so an id of 0 cannot be told apart from a missing one.
         */
        private int groupId;
        private int id;
        /**
         * A string flag, not a boolean; no value set is enforced.
         */
        private String isDeleted;
        private String modifier;
        private String safeAreaName;
        /**
         * An int radius, while SafeAreaBean stores the radius as a String; for example, 300 here
         * needs String.valueOf to become "300" there.
         */
        private int safeAreaRadius;
        private String safeAreaType;
        /**
         * A plain numeric owner id with no nested user object, unlike SafeAreaAllBean's record.
         */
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

        public String getCreater() {
            return creater;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getId() {
            return id;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getModifier() {
            return modifier;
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

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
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
}
