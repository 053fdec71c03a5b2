/*
 * Carries the emergency contact list together with a payment state string, a deposit state string
 * and a remaining-day count.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Contacts:紧急联系人info
 *
 */

public class Contacts extends ResponseResult implements Serializable {

    /**
     * The contacts list stays null until set. The getter and setter share the same list reference.
     */
    private List<ContactInfo> contacts;
    private String payState;
    /**
     * remainDay is an int, so it reads 0 if the response never set it, which cannot be told apart
     * from a real zero.
     */
    private int remainDay;
    private String depositState;

    public List<ContactInfo> getContacts() {
        return contacts;
    }

    public String getDepositState() {
        return depositState;
    }

    public String getPayState() {
        return payState;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public void setContacts(List<ContactInfo> contacts) {
        this.contacts = contacts;
    }

    public void setDepositState(String depositState) {
        this.depositState = depositState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }
}
