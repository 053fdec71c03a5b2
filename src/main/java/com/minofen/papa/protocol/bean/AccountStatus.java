package com.minofen.papa.protocol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's protection status from checkWarning. lock is "1" while a warning is running;
 * remain is the time left in ms.
 */
public class AccountStatus extends ResponseResult {
    private String lock;
    private String warningId;
    private int scene;
    private long remain;
    private String realname;
    private String idCardNo;
    private String certificationStatus;
    private int numberOfProtection;
    // the emergency contacts: how many, and the mobiles of those no longer valid
    private int contactCounts;
    private List<String> invalidcontacts = new ArrayList<String>();

    public String getLock() {
        return lock;
    }

    public String getWarningId() {
        return warningId;
    }

    public int getScene() {
        return scene;
    }

    public long getRemain() {
        return remain;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getCertificationStatus() {
        return certificationStatus;
    }

    public int getNumberOfProtection() {
        return numberOfProtection;
    }

    public int getContactCounts() {
        return contactCounts;
    }

    public List<String> getInvalidcontacts() {
        return invalidcontacts;
    }
}
