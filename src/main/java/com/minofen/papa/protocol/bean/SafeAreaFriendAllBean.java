/*
 * Holds the reply listing safe areas grouped by member. The outer list has one ListBean per
 * member, and each ListBean pairs a MemberBean with that member's own list of Bean safe areas.
 * Reading it takes two levels: iterate getList, then for each entry read getMember and walk its
 * inner getList. Every nested class is static and implements Serializable.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取安全区域列表bean
 */
public class SafeAreaFriendAllBean extends ResponseResult implements Serializable {

    /**
     * The outer level, with one entry per member; null until set, and returned as the same
     * reference.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        /**
         * Same name as the outer field but a different element type; each Bean here is one safe
         * area. Null until set.
         */
        private List<Bean> list;
        /**
         * Who the inner list belongs to. It is kept apart from each Bean's own userId, and nothing
         * here checks that they match.
         */
        private MemberBean member;

        public List<Bean> getList() {
            return list;
        }

        public MemberBean getMember() {
            return member;
        }

        public void setList(List<Bean> list) {
            this.list = list;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        /**
         * A lighter safe-area record than SafeAreaAllBean.ListBean. It keeps the center point,
         * ids, name, radius, type and notice flags, but no creator, modifier, timestamps or
         * deletion flag.
         */
        public static class Bean implements Serializable{

            private String appCode;
            private String centerPointAddress;
            private String centerPointAltitude;
            private String centerPointLatitude;
            /**
             * Spelled Longitude, matching the other list records.
             */
            private String centerPointLongitude;
            /**
             * Ints read 0 when never set, so 0 is not a reliable sign of a real id.
             */
            private int groupId;
            private int id;
            /**
             * The notice switches are strings, not booleans; their allowed values are not defined
             * here.
             */
            private String isArrivedNotice;
            private String isLeavedNotice;
            private String safeAreaName;
            /**
             * An int radius; SafeAreaBean holds the same property as a String, for example 200
             * versus "200".
             */
            private int safeAreaRadius;
            private String safeAreaType;
            /**
             * The owning member's numeric id. It is comparable with MemberBean's id but not linked
             * to it in code.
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
         * Same fields as SafeAreaAllBean.ListBean.UserBean but a distinct class, so one cannot be
         * assigned to the other.
         */
        public static class MemberBean implements Serializable {

            private String icon;
            /**
             * A primitive id that reads 0 when never set.
             */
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
