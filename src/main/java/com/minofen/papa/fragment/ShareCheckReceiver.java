package com.minofen.papa.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A friend looked at the shared location: the counter asks for the count.
 */
class ShareCheckReceiver extends BroadcastReceiver {
    private final CounterFragment fragment;

    ShareCheckReceiver(CounterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.dataMgr.openTimeCount();
    }
}
