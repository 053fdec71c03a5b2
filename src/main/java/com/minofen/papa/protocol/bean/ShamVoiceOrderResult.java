package com.minofen.papa.protocol.bean;

/**
 * The order created for a payment.
 */
public class ShamVoiceOrderResult extends ResponseResult {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
