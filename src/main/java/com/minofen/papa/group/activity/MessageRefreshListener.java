package com.minofen.papa.group.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/** Pulled down: the first page again. */
final class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MessageCenterActivity activity;

    MessageRefreshListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestMessages();
    }
}
