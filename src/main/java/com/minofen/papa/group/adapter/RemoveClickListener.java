package com.minofen.papa.group.adapter;

import android.view.View;

import com.minofen.papa.protocol.bean.Member;

/** A tap on a friend card's button: the screen's onRemove. */
final class RemoveClickListener implements View.OnClickListener {
    private final FriendLoopAdapter adapter;
    private final Member member;

    RemoveClickListener(FriendLoopAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onRemove(member);
    }
}
