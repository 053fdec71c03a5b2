/*
 * Adds a drawResult string and an int userIntegral to ResponseResult; userIntegral reads 0 when
 * never set.
 */
package com.minofen.papa.protocol.bean;

public class LuckDrawBean extends ResponseResult {

    private String drawResult;
    private int userIntegral;

    public String getDrawResult() {
        return drawResult;
    }

    public int getUserIntegral() {
        return userIntegral;
    }

    public void setDrawResult(String drawResult) {
        this.drawResult = drawResult;
    }

    public void setUserIntegral(int userIntegral) {
        this.userIntegral = userIntegral;
    }
}
