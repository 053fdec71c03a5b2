/*
 * Wraps a list of SignClockBean entries on top of ResponseResult; the list is null until set and
 * is returned by reference.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 *   打卡列表
 */

public class SignClockList extends ResponseResult implements Serializable {

    private List<SignClockBean> clockList;

    public List<SignClockBean> getClockList() {
        return clockList;
    }

    public void setClockList(List<SignClockBean> clockList) {
        this.clockList = clockList;
    }
}
