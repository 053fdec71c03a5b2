package com.minofen.papa.protocol.bean;

/**
 * One person of the phone's contacts in the contacts picker, with the letter it is listed under.
 */
public class ContactItem {
    private String name;
    private String mobile;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
