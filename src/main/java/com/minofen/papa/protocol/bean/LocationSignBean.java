/*
 * Adds an address string and an isPop flag to ResponseResult.
 */
package com.minofen.papa.protocol.bean;

public class LocationSignBean extends ResponseResult {

    private String address;

    /**
     * Starts as "1" and stays so until setIsPop replaces it, null included.
     */
    private String isPop="1";

    public String getAddress() {
        return address;
    }

    public String getIsPop() {
        return isPop;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsPop(String isPop) {
        this.isPop = isPop;
    }
}
