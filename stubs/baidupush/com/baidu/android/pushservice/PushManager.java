// Stand-in for Baidu push's PushManager (com.baidu.android.pushservice). There is no push server here:
// startWork makes a channel id on this machine (kept in the preferences file "baidupush_stub") and
// logs it.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    /** loginType: how the app identifies itself (0 = with its API key); loginValue: that key. */
    public static void startWork(Context context, int loginType, String loginValue) {
        SharedPreferences prefs = context.getSharedPreferences("baidupush_stub", Context.MODE_PRIVATE);
        String channelId = prefs.getString("channel_id", null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("channel_id", channelId).apply();
        }
        Log.d("BaiduPush", "started, channel id " + channelId);
    }
}
