package com.minofen.papa.protocol.bean;

/**
 * A friend as a member of a group: identity, location and device state.
 * Coordinates, power and precision are strings.
 */
public class Member extends ResponseResult {
    private String memberId;
    private String userId;
    private String memberName;
    private String mobile;
    private String gender;
    private String imageName;
    private String remark;
    private String status;
    private String groupId;
    private String invitationId;
    private String messageId;
    private String systemTime;
    private String groupName;
    private String latitude;
    private String longtitude;
    private String address;
    private String precision;
    private String power;
    private String isCharging;
    private String lastLocationTime;
    private String closeLocation;

    public String getMemberId() {
        return memberId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getAddress() {
        return address;
    }

    public String getPrecision() {
        return precision;
    }

    public String getPower() {
        return power;
    }

    public String getIsCharging() {
        return isCharging;
    }

    public String getLastLocationTime() {
        return lastLocationTime;
    }

    public String getCloseLocation() {
        return closeLocation;
    }
}
