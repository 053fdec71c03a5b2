/*
 * Serializable holder for one integer count, read and written through a plain getter and setter.
 */
package com.minofen.papa.datatransaction.beans;

import java.io.Serializable;

public class ShareBean  implements Serializable {

    private int opentimes;

    public int getOpentimes() {
        return opentimes;
    }

    public void setOpentimes(int opentimes) {
        this.opentimes = opentimes;
    }
}
