/*
 * Wraps a list of SafeArea entries and payment details on top of ResponseResult, using plain
 * accessors with no checks.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**   安全区域实体bean
 */

public class SafeAreas extends ResponseResult implements Serializable {

    private String payState;//支付状态
    private String payUserName;//谁支付的名字
    /**
     * The explicit 0 matches the int default, so a read before any set gives 0 rather than a
     * missing value.
     */
    private int remainDays = 0 ;
    private List<SafeArea> safeAreas;

    public String getPayState() {
        return payState;
    }

    public String getPayUserName() {
        return payUserName;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public List<SafeArea> getSafeAreas() {
        return safeAreas;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPayUserName(String payUserName) {
        this.payUserName = payUserName;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public void setSafeAreas(List<SafeArea> safeAreas) {
        this.safeAreas = safeAreas;
    }
}
