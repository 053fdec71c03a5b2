// Stand-in for Huawei push's PushManager (com.huawei.android.pushagent). There is no push server here:
// requestToken makes a token on this machine (kept in the preferences file "huaweipush_stub") and logs it.
package com.huawei.android.pushagent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    public static void requestToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("huaweipush_stub", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Log.d("HuaweiPush", "token " + token);
    }
}
