/*
 * Adds a single int count to ResponseResult, which reads 0 until setOpentimes is called.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 *  分享接口bean
 */

public class ShareBean extends ResponseResult implements Serializable {

    private int opentimes;

    public int getOpentimes() {
        return opentimes;
    }

    public void setOpentimes(int opentimes) {
        this.opentimes = opentimes;
    }
}
