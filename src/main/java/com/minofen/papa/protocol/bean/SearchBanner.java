/*
 * Holds two lists that share one nested entry type on top of ResponseResult, so code written for
 * an entry works for either list. The accessors only store and return the list references, with no
 * copying or checks.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  搜索页面的选择 banner 悬浮窗实体bean
 */

public class SearchBanner extends ResponseResult implements Serializable {
    /**
     * The two lists are independent and null until set, and an empty list and a null list are
     * distinct states for callers.
     */
    private List<ListBean> bannerList;
    private List<ListBean> suspendList;

    public List<ListBean> getBannerList() {
        return bannerList;
    }

    public List<ListBean> getSuspendList() {
        return suspendList;
    }

    public void setBannerList(List<ListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setSuspendList(List<ListBean> suspendList) {
        this.suspendList = suspendList;
    }

    /**
     * Static nested and serializable, so entries can be passed around without the outer bean; all
     * six of its fields are strings.
     */
    public static class ListBean implements Serializable{

        private String activityURL;
        private String id;
        /**
         * The open type and status are unconstrained strings, and nothing here maps them to
         * behaviour.
         */
        private String openType;
        private String picURL;
        private String status;
        private String theme;

        public String getActivityURL() {
            return activityURL;
        }

        public String getId() {
            return id;
        }

        public String getOpenType() {
            return openType;
        }

        public String getPicURL() {
            return picURL;
        }

        public String getStatus() {
            return status;
        }

        public String getTheme() {
            return theme;
        }

        public void setActivityURL(String activityURL) {
            this.activityURL = activityURL;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }
    }
}
