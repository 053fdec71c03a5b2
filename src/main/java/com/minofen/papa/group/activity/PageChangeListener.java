package com.minofen.papa.group.activity;

import com.minofen.papa.widget.recyclerviewpager.LoopRecyclerViewPager;

/** Another card is in front: the map shows its friend, whose place is refreshed once the cards rest. */
final class PageChangeListener implements LoopRecyclerViewPager.OnPageChangedListener {
    private static final long REST_MS = 500;

    private final FriendListActivity activity;

    PageChangeListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {
        activity.refreshMapHead();
        activity.uiHandler.removeCallbacks(activity.delayedRefreshRunnable);
        activity.uiHandler.postDelayed(activity.delayedRefreshRunnable, REST_MS);
    }
}
