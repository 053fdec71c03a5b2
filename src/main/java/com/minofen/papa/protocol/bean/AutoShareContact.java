package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * One contact of the auto-share list; isAutoShare is "1" or "0".
 */
public class AutoShareContact implements Serializable {
    private String contactName;
    private String contactMobile;
    private String isAutoShare;

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getIsAutoShare() {
        return isAutoShare;
    }

    public void setIsAutoShare(String isAutoShare) {
        this.isAutoShare = isAutoShare;
    }
}
