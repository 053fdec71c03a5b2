package com.minofen.papa.swiperefreshlayout;

import android.widget.AbsListView;

/**
 * Watches MRefreshLayout's list and starts a load once the layout allows one.
 */
class ScrollListener implements AbsListView.OnScrollListener {

    private final MRefreshLayout layout;

    ScrollListener(MRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (layout.canLoadMore()) {
            layout.triggerLoad();
        }
    }
}
