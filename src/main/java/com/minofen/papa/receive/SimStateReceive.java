/*
 * Listens for a broadcast and reads the current SIM state from TelephonyManager. With no SIM it
 * blanks the stored token and warning id and zeroes both stored times; otherwise it only updates a
 * state flag.
 */
package com.minofen.papa.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 监听SIM卡状态
 */

public class SimStateReceive extends BroadcastReceiver {
    /**
     * Set to 0 when the SIM reports ready and to 1 for any other known state; an unknown state
     * leaves it as it was.
     */
    private int simStateFlag = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getSimState()) {
            // An unknown state changes neither the preferences nor the flag.
            case TelephonyManager.SIM_STATE_UNKNOWN:
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                // no sim card
                PreferenceUtil.put(context, "token", "");
                PreferenceUtil.put(context, "warningId", "");
                // The times are passed as long literals (0l), not ints.
                PreferenceUtil.put(context, "countEndTime", 0l);
                PreferenceUtil.put(context, "totalCounterTime", 0l);
                LogUtil.log("---------------清除行动5-------------------");
                break;
            case TelephonyManager.SIM_STATE_READY:
                //sim卡可用
                simStateFlag = 0;
                break;
            default:
                simStateFlag = 1;
                break;
        }
    }
}
