/*
 * Adds three string fields to ResponseResult and also declares Serializable; totalIntegral is kept
 * as text, so any arithmetic on it needs a parse outside this class.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class IntegralAndSign extends ResponseResult implements Serializable {

    private String isShow;
    private String isSign;
    private String totalIntegral;

    public String getIsShow() {
        return isShow;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }
}
