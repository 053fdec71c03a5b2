// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth). QQ is not here: a share reports onError
// to its listener, and a QQ screen's result reports onCancel, so nothing is ever signed in or shared.
// Only a test's own call to setTestResponse makes them report onComplete with that response instead.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.common.Constants;

public class Tencent {

    private static volatile Object testResponse;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** For tests: the response later shares and QQ results complete with; null restores "nothing shared". */
    public static void setTestResponse(Object response) {
        testResponse = response;
    }

    /** The response a test set, or null. */
    public static Object testResponse() {
        return testResponse;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    private void share(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final Object response = testResponse;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onComplete(response);
                } else {
                    listener.onError(new UiError(-1, "QQ is not available here", "app " + appId));
                }
            }
        });
    }

    /** Hands the result of a QQ sign-in or share screen to the listener; false for other requests. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_QQ_SHARE
                && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            Object response = testResponse;
            if (response != null) {
                listener.onComplete(response);
            } else {
                listener.onCancel();
            }
        }
        return true;
    }
}
