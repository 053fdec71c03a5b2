package com.minofen.papa.protocol.bean;

/**
 * The server's user record, also used to send profile changes. lock, warningId, scene,
 * duration and remain describe a running warning at sign-in.
 */
import java.util.List;

public class UserInfo extends ResponseResult {
    private String userId;
    private String token;
    private String mobile;
    private String username;
    private String realUsername;
    private String password;
    private String vcode;
    private String apps;
    private String gender;
    private String age;
    private String height;
    private String weight;
    private String birthday;
    private String bloodType;
    private String allergies;
    private String allergiesCustom;
    private String specialCases;
    private String specialCasesCustom;
    private String nationCode;
    private String mobilePrefix;
    private String imageName;
    private String realImageName;
    private String idCardNo;
    private String certificationStatus;
    private String isModifyed;
    private int lock;
    private String warningId;
    private int scene;
    private long duration;
    private long remain;
    private String whattodo;
    private int contacts;
    private int contactedcnt;
    private List<ContactInfo> contactsdtl;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealUsername() {
        return realUsername;
    }

    public void setRealUsername(String realUsername) {
        this.realUsername = realUsername;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getApps() {
        return apps;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getAllergies() {
        return allergies;
    }

    public void setAllergies(String allergies) {
        this.allergies = allergies;
    }

    public String getAllergiesCustom() {
        return allergiesCustom;
    }

    public void setAllergiesCustom(String allergiesCustom) {
        this.allergiesCustom = allergiesCustom;
    }

    public String getSpecialCases() {
        return specialCases;
    }

    public void setSpecialCases(String specialCases) {
        this.specialCases = specialCases;
    }

    public String getSpecialCasesCustom() {
        return specialCasesCustom;
    }

    public void setSpecialCasesCustom(String specialCasesCustom) {
        this.specialCasesCustom = specialCasesCustom;
    }

    public String getNationCode() {
        return nationCode;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public String getImageName() {
        return imageName;
    }

    public String getRealImageName() {
        return realImageName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getCertificationStatus() {
        return certificationStatus;
    }

    public String getIsModifyed() {
        return isModifyed;
    }

    public int getLock() {
        return lock;
    }

    public String getWarningId() {
        return warningId;
    }

    public int getScene() {
        return scene;
    }

    public long getDuration() {
        return duration;
    }

    public long getRemain() {
        return remain;
    }

    public String getWhattodo() {
        return whattodo;
    }

    public int getContacts() {
        return contacts;
    }

    public int getContactedcnt() {
        return contactedcnt;
    }

    /** The user's emergency contacts. */
    public List<ContactInfo> getContactsdtl() {
        return contactsdtl;
    }
}
