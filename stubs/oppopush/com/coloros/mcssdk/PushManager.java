// Stand-in for OPPO push's PushManager (com.coloros.mcssdk). There is no push server here: register
// makes a registration id on this machine (kept in the preferences file "oppopush_stub") and hands it
// to the callback's onRegister with code 0 on the main thread.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in serves every device. */
    public static boolean isSupportPush(Context context) {
        return true;
    }

    public void register(Context context, String appKey, String appSecret, final PushCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("oppopush_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("reg_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", id).apply();
        }
        if (callback != null) {
            final String regId = id;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegister(0, regId);
                }
            });
        }
    }
}
