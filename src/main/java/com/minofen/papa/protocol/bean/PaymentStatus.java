/*
 * Holds a payment-status reply: the status plus an expiry date and remaining days. All three are
 * strings stored exactly as set, so any date or number parsing is left to callers.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class PaymentStatus extends ResponseResult implements Serializable {

    private String expireDate;
    private String paymentStatus;
    private String remainDays;

    public String getExpireDate() {
        return expireDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getRemainDays() {
        return remainDays;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setRemainDays(String remainDays) {
        this.remainDays = remainDays;
    }
}
