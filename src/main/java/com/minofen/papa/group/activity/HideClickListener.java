package com.minofen.papa.group.activity;

import android.view.View;

import com.minofen.papa.protocol.bean.Member;

/** The card of a friend I hide from: as a tap on any card, it opens the friend's settings to stop or change it. */
final class HideClickListener implements View.OnClickListener {
    private final FriendListActivity activity;
    private final Member member;

    HideClickListener(FriendListActivity activity, Member member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        new FriendLoopListener(activity).onCardClick(member);
    }
}
