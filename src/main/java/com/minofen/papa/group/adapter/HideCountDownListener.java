package com.minofen.papa.group.adapter;

import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.widget.CountDownTextView;

/** The countdown of my hiding on a card: when it ends the card shows the open eye again. */
final class HideCountDownListener implements CountDownTextView.CountDownListener {
    private final FriendLoopAdapter adapter;
    private final MemberViewHolder holder;
    private final Member member;

    HideCountDownListener(FriendLoopAdapter adapter, MemberViewHolder holder, Member member) {
        this.adapter = adapter;
        this.holder = holder;
        this.member = member;
    }

    @Override
    public void onTick(long millisUntilFinished, String text) {
    }

    @Override
    public void onFinish() {
        holder.eyeImage.setImageResource(R.mipmap.icon_eye);
        holder.countDownView.setText("");
        holder.countDownView.setVisibility(View.GONE);
        member.setIsCounting(false);
        adapter.listener.onHideFinished(member);
    }
}
