// Stand-in for the Youzan shop SDK's YouzanSDK (com.youzan.androidsdk). There is no Youzan service
// here: init only keeps the client id and the adapter.
package com.youzan.androidsdk;

import android.content.Context;
import android.util.Log;

import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

public class YouzanSDK {

    private static String clientId;
    private static YouzanBasicSDKAdapter adapter;

    public static void init(Context context, String id, YouzanBasicSDKAdapter sdkAdapter) {
        clientId = id;
        adapter = sdkAdapter;
        Log.d("YouzanSDK", "init " + id + ": no Youzan service here");
    }
}
