/*
 * Holds the reply to a request for the list of safe areas, as a list of ListBean entries. Each
 * entry is a full stored record: center point, radius, type, notice flags, audit fields, and the
 * owning user as a nested UserBean. All three classes are plain holders with no logic. The nested
 * ones are static and Serializable, so each level can be serialized on its own.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取安全区域列表bean
 */
public class SafeAreaAllBean extends ResponseResult implements Serializable {
    /**
     * Null until setList is called, and no empty list is supplied in its place, so callers must
     * check for null before iterating. getList returns this same reference.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so it can be created without an outer SafeAreaAllBean. It is Serializable, and its
     * user field's type also implements Serializable.
     */
    public static class ListBean implements Serializable {

        private String appCode;
        private String centerPointAddress;
        private String centerPointAltitude;
        private String centerPointLatitude;
        /**
         * Spelled Longitude here, while SafeArea and SafeAreaBean use centerPointLongtitude, so
         * the property names differ between these beans.
         */
        private String centerPointLongitude;
        private String creater;
        /**
         * Long rather than int, so values beyond the int range fit; both gmt fields read 0 until
         * set.
         */
        private long gmtCreated;
        private long gmtModified;
        /**
         * Numeric ids default to 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int groupId;
        private int id;
        /**
         * The notice flags and isDeleted are strings, not booleans, and no values are enforced
         * here.
         */
        private String isArrivedNotice;
        private String isDeleted;
        private String isLeavedNotice;
        private String modifier;
        private String safeAreaName;
        /**
         * An int radius; SafeAreaBean holds the same property as a String.
         */
        private int safeAreaRadius;
        private String safeAreaType;

        /**
         * A nested user summary, null unless set. It is separate from the numeric userId beside
         * it, and nothing here keeps the two in step.
         */
        private UserBean user;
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

        public String getIsArrivedNotice() {
            return isArrivedNotice;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getIsLeavedNotice() {
            return isLeavedNotice;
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

        public UserBean getUser() {
            return user;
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

        public void setIsArrivedNotice(String isArrivedNotice) {
            this.isArrivedNotice = isArrivedNotice;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setIsLeavedNotice(String isLeavedNotice) {
            this.isLeavedNotice = isLeavedNotice;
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

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Static and Serializable, holding icon, numeric id, mobile and username. It must stay
         * Serializable for a ListBean with a non-null user to serialize, since Java serialization
         * rejects non-serializable field values.
         */
        public static class UserBean implements Serializable {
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
}
