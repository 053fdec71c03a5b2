/*
 * Adds two int values to ResponseResult with plain accessors; both read 0 when never set, so 0 and
 * absent look the same.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class SignActivityBean extends ResponseResult implements Serializable {

    private int balance;
    private int card;

    public int getBalance() {
        return balance;
    }

    public int getCard() {
        return card;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCard(int card) {
        this.card = card;
    }
}
