/*
 * Holds one activity entry as plain strings: a link, a date, an id, an open type, a picture link,
 * a status, a theme and a time stamp, each with a getter and setter. It implements Serializable,
 * so a whole entry can be passed on by Java serialization, and ActivityList carries a list of
 * these entries.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * 活动内容info
 *
 */
public class ActivityContent implements Serializable {

    private String activityURL;

    /**
     * The date and the time stamp are both kept as raw text. Nothing here parses or checks their
     * format, so callers must convert them.
     */
    private  String  date;

    private  String   id;

    private  String   openType;

    private  String   picURL;

    /**
     * The status and open type are free strings. This class enforces no set of allowed values for
     * them.
     */
    private  String  status;

    private  String  theme;

    private String timeStamp;

    public String getActivityURL() {
        return activityURL;
    }//活动点击详情地址

    public String getDate() {
        return date;
    }//时间

    public String getId() {
        return id;
    }//活动ID

    public String getOpenType() {
        return openType;
    }//开放类型

    public String getPicURL() {
        return picURL;
    }//图片URL地址

    public String getStatus() {
        return status;
    }//活动状态

    public String getTheme() {
        return theme;
    }//活动主题

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setActivityURL(String activityURL) {
        this.activityURL = activityURL;
    }

    public void setDate(String date) {
        this.date = date;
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

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
