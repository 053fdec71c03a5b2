/*
 * Holds one ryToken string beside the ResponseResult fields, stored and returned unchanged; it is
 * null until set.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class RongCloudToken extends ResponseResult implements Serializable {
    private String ryToken;

    public String getRyToken() {
        return ryToken;
    }

    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }
}
