// Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share). Weibo is not here: the result
// of a share reports onWbShareFail, so nothing is ever shared. Only a test's own call to setTestShared
// makes it report onWbShareSuccess instead.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static volatile boolean testShared;

    private boolean registered;

    public WbShareHandler(Activity activity) {
    }

    /** For tests: whether later share results report success. */
    public static void setTestShared(boolean shared) {
        testShared = shared;
    }

    public void registerApp() {
        registered = true;
    }

    /** Weibo is not here, so nothing is sent; the result comes through doResultIntent. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    /** Hands the result that came back in intent to callback. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback == null) {
            return;
        }
        if (registered && testShared) {
            callback.onWbShareSuccess();
        } else {
            callback.onWbShareFail();
        }
    }
}
