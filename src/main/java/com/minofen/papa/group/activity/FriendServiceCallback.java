package com.minofen.papa.group.activity;

import com.minofen.papa.service.FriendCallback;

/** The friend cards as AlarmServiceController holds them while they are in front. */
final class FriendServiceCallback implements FriendCallback {
    private final FriendListActivity activity;

    FriendServiceCallback(FriendListActivity activity) {
        this.activity = activity;
    }
}
