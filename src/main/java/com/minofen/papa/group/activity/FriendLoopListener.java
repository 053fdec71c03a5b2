package com.minofen.papa.group.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.minofen.papa.main.activity.FriendSettingActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;

/**
 * What the friend cards' buttons do. An answer to an invitation shows on the card with its next refresh,
 * asked for a moment after the answer was sent.
 */
final class FriendLoopListener implements com.minofen.papa.group.adapter.FriendLoopListener {
    private static final long ANSWER_MS = 1000;

    private final FriendListActivity activity;

    FriendLoopListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept(Member member) {
        ApiRequestSender.getInstance().joinGroup(activity.dataMgr, member.getGroupId(), member.getInvitationId());
        refreshSoon();
    }

    @Override
    public void onIgnore(Member member) {
        ApiRequestSender.getInstance().rejectJoinGroup(activity.dataMgr, member.getGroupId(), member.getInvitationId());
        refreshSoon();
    }

    @Override
    public void onRemove(Member member) {
        activity.showMemberPopup(member);
    }

    /** The map goes to the friend and their card is refreshed; without a place the screen tells why. */
    @Override
    public void onLocate(Member member) {
        if (TextUtils.isEmpty(member.getLatitude()) || TextUtils.isEmpty(member.getLongtitude())) {
            activity.showNoLocationDescription();
            return;
        }
        activity.mapFollowing = false;
        activity.latLng = new LatLng(Double.parseDouble(member.getLatitude()), Double.parseDouble(member.getLongtitude()));
        activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.latLng, 17), 500, null);
        ApiRequestSender.getInstance().loadOthersLocation(activity.dataMgr, member.getGroupId());
    }

    @Override
    public void onCall(Member member) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + member.getMobile())));
    }

    /** The friend's settings, where I hide my place from them for a time or stop hiding. */
    @Override
    public void onCardClick(Member member) {
        if (activity.loadGroupsResult == null || activity.loadGroupsResult.getGroups() == null) {
            return;
        }
        for (Group group : activity.loadGroupsResult.getGroups()) {
            if (TextUtils.equals(group.getGroupId(), member.getGroupId())) {
                // The card knows my hiding as it is now; the loaded group, as it was when loaded.
                group.setHidingDateTime(member.getHidingDateTime());
                group.setHidingHours(member.getHidingHours());
                activity.startActivity(new Intent(activity, FriendSettingActivity.class).putExtra("group", group));
                return;
            }
        }
    }

    @Override
    public void onAddMember() {
        activity.startActivity(new Intent(activity, AddFriendActivity.class));
    }

    @Override
    public void onHideFinished(Member member) {
        activity.refreshMapHead();
    }

    private void refreshSoon() {
        activity.uiHandler.removeCallbacks(activity.refreshCardRunnable);
        activity.uiHandler.postDelayed(activity.refreshCardRunnable, ANSWER_MS);
    }
}
