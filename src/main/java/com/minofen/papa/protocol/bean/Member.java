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
    private String hidingDateTime;
    private String hidingHours;
    private String groupStatus;
    private String speed;
    private String times;
    private String limitFlag;
    private String lastLocationInterval;
    /** Whether the card counts down my hiding from this friend now (not sent by the server). */
    private transient boolean counting;
    /** Set when a refresh changed the value, until the card on screen shows it. */
    public transient boolean isImageNameChanged, isStatusChanged, isPowerChanged, isAddressChanged, isMemberNameChanged;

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

    public String getHidingDateTime() {
        return hidingDateTime;
    }

    public void setHidingDateTime(String hidingDateTime) {
        this.hidingDateTime = hidingDateTime;
    }

    public String getHidingHours() {
        return hidingHours;
    }

    public void setHidingHours(String hidingHours) {
        this.hidingHours = hidingHours;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getLimitFlag() {
        return limitFlag;
    }

    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
    }

    public String getLastLocationInterval() {
        return lastLocationInterval;
    }

    public void setLastLocationInterval(String lastLocationInterval) {
        this.lastLocationInterval = lastLocationInterval;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public void setLastLocationTime(String lastLocationTime) {
        this.lastLocationTime = lastLocationTime;
    }

    public boolean isCounting() {
        return counting;
    }

    public void setIsCounting(boolean counting) {
        this.counting = counting;
    }
}
