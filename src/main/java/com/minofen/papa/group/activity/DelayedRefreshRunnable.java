package com.minofen.papa.group.activity;

/** Another card came to the front and stayed there: its friend is refreshed now. */
final class DelayedRefreshRunnable implements Runnable {
    private final FriendListActivity activity;

    DelayedRefreshRunnable(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.removeCallbacks(activity.refreshCardRunnable);
        activity.uiHandler.post(activity.refreshCardRunnable);
    }
}
