/*
 * Adds two count fields to ResponseResult, both kept as strings, so a caller comparing the
 * remaining count with the total must parse both first.
 */
package com.minofen.papa.protocol.bean;

/**
 *   超大变声剩余试用次数
 */

public class ShamVoiceRemainTime extends ResponseResult {

    private String allTimes;
    private String remainTimes;

    public String getAllTimes() {
        return allTimes;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setAllTimes(String allTimes) {
        this.allTimes = allTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }
}
