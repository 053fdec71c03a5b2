package com.minofen.papa.group.activity;

import android.view.View;

import com.minofen.papa.swiperefreshlayout.OnLoadListener;

/** Swiped up past the last row: the next page, after the last message shown. */
final class MessageLoadListener implements OnLoadListener {
    private final MessageCenterActivity activity;

    MessageLoadListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreText.setVisibility(View.GONE);
        activity.loadProgressBar.setVisibility(View.VISIBLE);
        activity.requestMessagesAfter(activity.lastMessageId);
    }
}
