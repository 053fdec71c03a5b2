// Stand-in for the chat/RTC SDK's call manager (com.privinex.chat), got from
// ChatClient.getCallManager(). No call service is reachable here: preparing a call reports an error
// to its callback (on the main thread).
package com.privinex.chat;

import android.os.Handler;
import android.os.Looper;

public class CallManager {

    private static final int ERROR_NO_SERVICE = -1;

    private volatile boolean inCall;

    /** Marks whether a call screen is up. */
    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void prepareCall(final ValueCallBack callBack) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(ERROR_NO_SERVICE, "call service not available here");
            }
        });
    }
}
