/*
 * Wraps a response whose payload is a list of ActivityContent entries. The list is stored and
 * returned as given and stays null until set.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 平台内的活动info
 *
 */
public class ActivityList extends ResponseResult implements Serializable {

    private List<ActivityContent> activityList;

    public List<ActivityContent> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityContent> activityList) {
        this.activityList = activityList;
    }
}
