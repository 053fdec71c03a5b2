/*
 * Broadcast receiver that only writes a fixed log line for each intent it receives and starts no
 * other work.
 */
package com.minofen.papa.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minofen.papa.util.LogUtil;

public class RemindTimerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("---------RemindTimerReceiver-----------------------onReceive---------------------------");
    }
}
