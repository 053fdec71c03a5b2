package com.minofen.papa.protocol.bean;

import java.util.List;

/**
 * A friend group; members holds the friend (first entry) and its location data.
 */
public class Group extends ResponseResult {
    private String groupId;
    private String groupName;
    private List<Member> members;
    private String selfCloseLocation;
    private String noticeMe;
    private String hidingDateTime;
    private String hidingHours;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<Member> getMembers() {
        return members;
    }

    /** The invited person's number: the reply to an invitation lists them as its one member. */
    public String getUserMobile() {
        return members == null || members.isEmpty() ? null : members.get(0).getMobile();
    }

    public String getUserName() {
        return members == null || members.isEmpty() ? null : members.get(0).getMemberName();
    }

    public String getSelfCloseLocation() {
        return selfCloseLocation;
    }

    public String getNoticeMe() {
        return noticeMe;
    }

    public String getHidingDateTime() {
        return hidingDateTime;
    }

    public String getHidingHours() {
        return hidingHours;
    }

    public void setHidingDateTime(String hidingDateTime) {
        this.hidingDateTime = hidingDateTime;
    }

    public void setHidingHours(String hidingHours) {
        this.hidingHours = hidingHours;
    }
}
