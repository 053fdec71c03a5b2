package com.minofen.papa.protocol.bean;

/**
 * Relation of a searched user to the current user; code "0", "1" or "2".
 */
public class CheakFriendBean extends ResponseResult {
    private String code;
    private String userId;
    private String userName;
    private String mobile;
    private String gender;
    private String icon;
    private String remark;

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getIcon() {
        return icon;
    }

    public String getRemark() {
        return remark;
    }
}
