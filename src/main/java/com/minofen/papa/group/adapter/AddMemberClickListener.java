package com.minofen.papa.group.adapter;

import android.view.View;

/** A tap on the trailing add card. */
final class AddMemberClickListener implements View.OnClickListener {
    private final FriendLoopAdapter adapter;

    AddMemberClickListener(FriendLoopAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAddMember();
    }
}
