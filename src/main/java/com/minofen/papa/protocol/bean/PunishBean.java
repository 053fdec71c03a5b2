/*
 * Carries one string, isPop, beside the ResponseResult fields; it stays null until set.
 */
package com.minofen.papa.protocol.bean;

public class PunishBean extends ResponseResult {
    private String isPop;

    public String getIsPop() {
        return isPop;
    }

    public void setIsPop(String isPop) {
        this.isPop = isPop;
    }
}
