// Stand-in for Tencent GDT's AdError (com.qq.e.comm.util): why no ad came.
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AdError " + errorCode + ": " + errorMsg;
    }
}
