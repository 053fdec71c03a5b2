// Stand-in for the QQ open SDK's UserInfo (com.tencent.connect): asks QQ for the signed-in user's
// profile. Nobody is signed in to QQ here, so the listener gets onError; only a test's own call to
// Tencent.setTestResponse makes it get onComplete with that response instead.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final Object response = Tencent.testResponse();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onComplete(response);
                } else {
                    listener.onError(new UiError(-1, "Not signed in to QQ", null));
                }
            }
        });
    }
}
