// Stand-in for vivo push's PushManager (com.vivo.push): hands back the registration id that
// PushClient.turnOnPush made on this machine, or null before that.
package com.vivo.push;

import android.content.Context;

public class PushManager {

    private final Context context;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushManager getInstance(Context context) {
        return new PushManager(context);
    }

    public String getRegId() {
        return context.getSharedPreferences(PushClient.PREFS, Context.MODE_PRIVATE)
                .getString(PushClient.KEY_REG_ID, null);
    }
}
