/*
 * Adds a name and a picture URL, both strings, to ResponseResult; each is stored and returned
 * unchanged and is null until set.
 */
package com.minofen.papa.protocol.bean;

/**
 *   任务抽奖
 */

public class TaskDeawBean extends ResponseResult {

    private String name;
    private String picURL;

    public String getName() {
        return name;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }
}
