// Stand-in for the Weibo SDK's WbSdk (com.sina.weibo.sdk): installs the app's AuthInfo. There is no
// Weibo service here: it only keeps it.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
