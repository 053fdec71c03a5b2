package com.minofen.papa.protocol.bean;

/**
 * Deposit amount for the customer service.
 */
public class DepositAmount extends ResponseResult {
    private int amount;

    public int getAmount() {
        return amount;
    }
}
