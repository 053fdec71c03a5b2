/*
 * Carries ad and switch data on top of ResponseResult: two switch strings, a single ad URL and
 * four lists of ad entries. Each list is typed by its own static nested class. ItemsListBean and
 * VipBottomAdListBean have identical fields (activityURL and picURL) but stay separate types;
 * VipAdListBean adds id and openType, and ThirdAdListBean adds name. Every field is a string or a
 * list that stays null until set, and the accessors pass values through unchanged.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class MineAlarmAdBean extends ResponseResult {


    /**
     * competeSwitch and thirdAdSwitch are text, not booleans, and no allowed values are enforced
     * here.
     */
    private String competeSwitch;

    private String thirdAdSwitch;

    /**
     * A single URL stored apart from thirdAdList; nothing ties it to the entries in that list.
     */
    private String thirdAdURL;

    /**
     * Each list is stored and returned by reference, so the getter exposes the same list the
     * setter received.
     */
    private List<ItemsListBean> itemsList;

    private List<ThirdAdListBean> thirdAdList;

    private List<VipAdListBean> vipAdList;

    private List<VipBottomAdListBean> vipBottomAdList;

    public String getCompeteSwitch() {
        return competeSwitch;
    }

    public List<ItemsListBean> getItemsList() {
        return itemsList;
    }

    public List<ThirdAdListBean> getThirdAdList() {
        return thirdAdList;
    }

    public String getThirdAdSwitch() {
        return thirdAdSwitch;
    }

    public String getThirdAdURL() {
        return thirdAdURL;
    }

    public List<VipAdListBean> getVipAdList() {
        return vipAdList;
    }

    public List<VipBottomAdListBean> getVipBottomAdList() {
        return vipBottomAdList;
    }

    public void setCompeteSwitch(String competeSwitch) {
        this.competeSwitch = competeSwitch;
    }

    public void setItemsList(List<ItemsListBean> itemsList) {
        this.itemsList = itemsList;
    }

    public void setThirdAdList(List<ThirdAdListBean> thirdAdList) {
        this.thirdAdList = thirdAdList;
    }

    public void setThirdAdSwitch(String thirdAdSwitch) {
        this.thirdAdSwitch = thirdAdSwitch;
    }

    public void setThirdAdURL(String thirdAdURL) {
        this.thirdAdURL = thirdAdURL;
    }

    public void setVipAdList(List<VipAdListBean> vipAdList) {
        this.vipAdList = vipAdList;
    }

    public void setVipBottomAdList(List<VipBottomAdListBean> vipBottomAdList) {
        this.vipBottomAdList = vipBottomAdList;
    }



    /**
     * Same two fields as ItemsListBean, yet a separate type, so a list of one cannot stand in for
     * a list of the other.
     */
    public static class VipBottomAdListBean implements Serializable{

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

    public static class ItemsListBean implements Serializable{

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

    /**
     * The only element type in this file that has id and openType.
     */
    public static class VipAdListBean implements Serializable{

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

    /**
     * Distinct from IntegralNewBean.ThirdAdListBean despite the same simple name: this one has
     * name instead of activityId and openType, so an import must pick the intended one.
     */
    public static class ThirdAdListBean implements Serializable{

        private String activityURL;
        private String name;
        private String picURL;

        public String getActivityURL() {
            return activityURL;
        }

        public String getName() {
            return name;
        }

        public String getPicURL() {
            return picURL;
        }

        public void setActivityURL(String activityURL) {
            this.activityURL = activityURL;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
    }
}
