package com.minofen.papa.group.activity;

import android.view.View;

/** The footer's "load more": as swiping up past the last row. */
final class LoadMoreClickListener implements View.OnClickListener {
    private final MessageCenterActivity activity;

    LoadMoreClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new MessageLoadListener(activity).onLoadMore();
    }
}
