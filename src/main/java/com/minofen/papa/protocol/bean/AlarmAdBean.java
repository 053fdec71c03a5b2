/*
 * Carries a response holding a list of ad entries. Each entry is an AdListBean with an id, an open
 * type, a picture link and a click-through link, all kept as strings.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class AlarmAdBean extends ResponseResult {


    /**
     * The list stays null until set. An empty list and a missing list are not told apart here.
     */
    private List<AdListBean> adList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    /**
     * A static nested class, so entries can be created without an enclosing AlarmAdBean. It is
     * Serializable on its own and has no order field, unlike the ad beans in AppActivityBean.
     */
    public static class AdListBean implements Serializable {

        private String activityURL;
        private String id;
        private String openType;
        private String picURL;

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
    }
}
