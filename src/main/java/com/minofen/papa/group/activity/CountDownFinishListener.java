package com.minofen.papa.group.activity;

import android.view.View;
import android.widget.ImageView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.widget.CountDownTextView;

/** My hiding from a friend is over: their card shows the open eye again. */
final class CountDownFinishListener implements CountDownTextView.CountDownListener {
    private final FriendListActivity activity;
    private final ImageView eyeImageView;
    private final CountDownTextView countTextView;
    private final Member member;

    CountDownFinishListener(FriendListActivity activity, ImageView eyeImageView, CountDownTextView countTextView, Member member) {
        this.activity = activity;
        this.eyeImageView = eyeImageView;
        this.countTextView = countTextView;
        this.member = member;
    }

    @Override
    public void onTick(long millisUntilFinished, String text) {
    }

    @Override
    public void onFinish() {
        eyeImageView.setImageResource(R.mipmap.icon_eye);
        countTextView.setText("");
        countTextView.setVisibility(View.GONE);
        member.setIsCounting(false);
        activity.refreshMapHead();
    }
}
