package com.minofen.papa.group.activity;

import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Member;

/**
 * Asks for the current card's friend as the server knows it now (146), then again every few seconds while
 * the screen is in front (onPause stops it).
 */
final class RefreshCardRunnable implements Runnable {
    static final long INTERVAL_MS = 10 * 1000;

    private final FriendListActivity activity;

    RefreshCardRunnable(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.cardPager.getActualCurrentPosition();
        if (activity.autoRefresh && position < activity.members.size()) {
            Member member = activity.members.get(position);
            ApiRequestSender.getInstance().loadOthersLocation(activity.dataMgr, member.getGroupId());
        }
        activity.uiHandler.removeCallbacks(this);
        activity.uiHandler.postDelayed(this, INTERVAL_MS);
    }
}
