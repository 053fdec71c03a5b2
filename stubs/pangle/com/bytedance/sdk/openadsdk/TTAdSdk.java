// Stand-in for Pangle's TTAdSdk (com.bytedance.sdk.openadsdk). There is no ad service here: the manager
// it hands out makes loaders that answer "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "init " + config.getAppId() + ": no ad service here");
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
