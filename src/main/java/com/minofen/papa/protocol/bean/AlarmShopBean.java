/*
 * Carries a response with a list of BbpListBean entries. Each entry holds only a picture link and
 * a click-through link.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class AlarmShopBean extends ResponseResult {


    private List<BbpListBean> bbpList;

    public List<BbpListBean> getBbpList() {
        return bbpList;
    }

    public void setBbpList(List<BbpListBean> bbpList) {
        this.bbpList = bbpList;
    }

    /**
     * A static nested Serializable pair with no id or open type. Entries can only be told apart by
     * their two links.
     */
    public static class BbpListBean implements Serializable {
        private String activityURL;
        private String picURL;

        public String getActivityURL() {
            return activityURL;
        }

        public String getPicURL() {
            return picURL;
        }

        public void setActivityURL(String activityURL) {
            this.activityURL = activityURL;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }
}
