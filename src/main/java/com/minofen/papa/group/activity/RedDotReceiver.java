package com.minofen.papa.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.minofen.papa.db.MessageDao;

/** A message came in: the message button's dot shows while any stored message is unread. */
final class RedDotReceiver extends BroadcastReceiver {
    private final FriendListActivity activity;

    RedDotReceiver(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.notifyMessageView.setVisibility(MessageDao.getInstance(activity).hasUnread() ? View.VISIBLE : View.GONE);
    }
}
