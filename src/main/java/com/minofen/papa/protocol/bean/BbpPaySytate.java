/*
 * Reports a payment state as a status string plus a count of remaining days. remainDays is a
 * primitive int, so it reads 0 when never set.
 */
package com.minofen.papa.protocol.bean;

public class BbpPaySytate extends ResponseResult {
    private int remainDays;
    private String status;

    public int getRemainDays() {
        return remainDays;
    }

    public String getStatus() {
        return status;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
