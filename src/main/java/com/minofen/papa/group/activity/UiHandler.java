package com.minofen.papa.group.activity;

import android.os.Handler;
import android.os.Message;

import com.minofen.papa.protocol.ApiRequestSender;

/**
 * The friend cards' clock. Message 0, sent when the screen is made and then every minute while it lives:
 * asks the friends' phones to report where they are (162), so the cards' refreshes find fresh places.
 */
final class UiHandler extends Handler {
    private static final long INTERVAL_MS = 60 * 1000;

    private final FriendListActivity activity;

    UiHandler(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ApiRequestSender.getInstance().sendSilentRemoteNotification(activity.dataMgr);
            activity.lastRefreshTime = System.currentTimeMillis();
            sendEmptyMessageDelayed(0, INTERVAL_MS);
        }
    }
}
