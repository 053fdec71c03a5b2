package com.minofen.papa.protocol.bean;

/**
 * One emergency contact. Flags are "0"/"1" strings.
 */
public class ContactInfo extends ResponseResult {
    private String id;
    private String contactName;
    private String mobile;
    private String relation;
    private String contactPwd;
    private String isContacted;
    private String isDeleted;
    private String isValidated;
    private String nationCode;
    private String mobilePrefix;
    private String payState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getContactPwd() {
        return contactPwd;
    }

    public void setContactPwd(String contactPwd) {
        this.contactPwd = contactPwd;
    }

    public String getIsContacted() {
        return isContacted;
    }

    public void setIsContacted(String isContacted) {
        this.isContacted = isContacted;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsValidated() {
        return isValidated;
    }

    public void setIsValidated(String isValidated) {
        this.isValidated = isValidated;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
