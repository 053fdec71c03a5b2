/*
 * Carries one popState string alongside whatever ResponseResult carries. The value is not
 * interpreted here.
 */
package com.minofen.papa.protocol.bean;

public class BindResult extends ResponseResult {

    private String popState;

    public String getPopState() {
        return popState;
    }

    public void setPopState(String popState) {
        this.popState = popState;
    }
}
