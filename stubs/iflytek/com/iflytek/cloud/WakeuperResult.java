// Stand-in for iFlytek MSC's WakeuperResult (com.iflytek.cloud): one wake-up, as JSON text
// (e.g. {"id":0,...}: the id of the wake word heard).
package com.iflytek.cloud;

public class WakeuperResult {

    private final String resultString;

    public WakeuperResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
