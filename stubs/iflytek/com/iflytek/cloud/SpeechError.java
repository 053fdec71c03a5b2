// Stand-in for iFlytek MSC's SpeechError (com.iflytek.cloud): an engine error with its code.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }
}
