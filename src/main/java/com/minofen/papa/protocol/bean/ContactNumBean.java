package com.minofen.papa.protocol.bean;

/**
 * Number of emergency contacts.
 */
public class ContactNumBean extends ResponseResult {
    private int num;

    public int getNum() {
        return num;
    }
}
