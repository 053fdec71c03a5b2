package com.minofen.papa.group.activity;

import android.widget.AbsListView;

/**
 * The message list's scroll listener as the screen sets it; MRefreshLayout.setChildView then puts its own
 * in its place, which loads the next page at the bottom.
 */
final class MessageScrollListener implements AbsListView.OnScrollListener {
    private final MessageCenterActivity activity;

    MessageScrollListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
