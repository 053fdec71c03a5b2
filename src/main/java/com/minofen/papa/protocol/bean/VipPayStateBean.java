package com.minofen.papa.protocol.bean;

/**
 * VIP payment status; "1" is paid.
 */
public class VipPayStateBean extends ResponseResult {
    private String paymentStatus;

    public String getPaymentStatus() {
        return paymentStatus;
    }
}
