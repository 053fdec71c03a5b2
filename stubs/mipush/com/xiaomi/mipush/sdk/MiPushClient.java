// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk). There is no push server here:
// registerPush makes a registration id on this machine (kept in the preferences file "mipush_stub")
// and logs it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_stub", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        Logger.log("registerPush " + appId + ": regId " + regId);
    }
}
