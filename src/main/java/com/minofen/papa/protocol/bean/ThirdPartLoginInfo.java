package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * Sign-in data of a third-party (WeChat/QQ) account.
 */
public class ThirdPartLoginInfo implements Serializable {
    private String openid;
    private String icon;
    private String loginType;
    private String username;
    private String mobile;
    private String vcode;
    private String nationCode;
    private String mobilePrefix;
    private String googlePushEnable;
    private String apps;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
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

    public String getGooglePushEnable() {
        return googlePushEnable;
    }

    public void setGooglePushEnable(String googlePushEnable) {
        this.googlePushEnable = googlePushEnable;
    }

    public String getApps() {
        return apps;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }
}
