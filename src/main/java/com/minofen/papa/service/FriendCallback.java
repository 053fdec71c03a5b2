package com.minofen.papa.service;

/**
 * The friend cards (group.activity.FriendListActivity) while they are in front: AlarmServiceController holds
 * it between their onResume and onPause. Nothing reports to it yet.
 */
public interface FriendCallback {
}
