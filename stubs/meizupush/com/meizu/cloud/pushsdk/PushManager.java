// Stand-in for Meizu push's PushManager (com.meizu.cloud.pushsdk). There is no push server here:
// register makes a push id on this machine (kept in the preferences file "meizupush_stub") and logs it.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("meizupush_stub", Context.MODE_PRIVATE);
        String pushId = prefs.getString("push_id", null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("push_id", pushId).apply();
        }
        Log.d("MzPush", "register " + appId + ": pushId " + pushId);
    }
}
