/*
 * Carries one member entry as six string fields with plain getters and setters. Unlike the
 * response beans beside it, it does not extend ResponseResult, so it carries none of
 * ResponseResult's fields.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class SafeAreaMembersBean implements Serializable {

    private String friendGender;
    private String friendIcon;
    /**
     * The id is a string here, while SafeAreaFriendBean keeps its ids as ints, so comparing the
     * two needs a conversion.
     */
    private String friendId;
    private String friendName;
    /**
     * Both notice fields are unchecked strings that stay null until set.
     */
    private String isArrivedNotice;
    private String isLeavedNotice;

    public String getFriendGender() {
        return friendGender;
    }

    public String getFriendIcon() {
        return friendIcon;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getIsArrivedNotice() {
        return isArrivedNotice;
    }

    public String getIsLeavedNotice() {
        return isLeavedNotice;
    }

    public void setFriendGender(String friendGender) {
        this.friendGender = friendGender;
    }

    public void setFriendIcon(String friendIcon) {
        this.friendIcon = friendIcon;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setIsArrivedNotice(String isArrivedNotice) {
        this.isArrivedNotice = isArrivedNotice;
    }

    public void setIsLeavedNotice(String isLeavedNotice) {
        this.isLeavedNotice = isLeavedNotice;
    }
}
