package com.minofen.papa.protocol.bean;

/**
 * WeChat access-token and user-info replies, read straight from the WeChat JSON.
 */
public class WxInfo {
    public String access_token;
    public String openid;
    public String unionid;
    public String nickname;
    public String sex;
    public String headimgurl;
}
