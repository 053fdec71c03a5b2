/*
 * Returns the order string for an Alipay payment in a response. The string is kept whole and
 * passed through unchanged.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class AliPayResult extends ResponseResult implements Serializable {

    private String aliPayOrderString;

    public String getAliPayOrderString() {
        return aliPayOrderString;
    }

    public void setAliPayOrderString(String aliPayOrderString) {
        this.aliPayOrderString = aliPayOrderString;
    }
}
