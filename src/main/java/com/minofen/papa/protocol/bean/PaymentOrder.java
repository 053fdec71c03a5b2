package com.minofen.papa.protocol.bean;

/**
 * Reply of getPaymentOrder.
 */
public class PaymentOrder extends ResponseResult {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
