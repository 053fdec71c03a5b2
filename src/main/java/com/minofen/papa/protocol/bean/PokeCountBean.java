package com.minofen.papa.protocol.bean;

/**
 * Number of pokes left.
 */
public class PokeCountBean extends ResponseResult {
    private int num;

    public int getNum() {
        return num;
    }
}
