package com.minofen.papa.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.widget.BatteryView;
import com.minofen.papa.widget.CountDownTextView;

/** A friend's card (view_card_friend_item). */
final class MemberViewHolder extends RecyclerView.ViewHolder {
    final View acceptButton;
    final View ignoreButton;
    final TextView offlineText;
    final View powerLayout;
    final View actionLayout;
    final TextView addressText;
    final View removeButton;
    final View locateButton;
    final View callButton;
    final BatteryView capacityView;
    final TextView powerText;
    final ImageView eyeImage;
    final CountDownTextView countDownView;
    final ImageView avatarImage;
    final TextView nameText;
    final View itemLayout;

    MemberViewHolder(View view) {
        super(view);
        acceptButton = view.findViewById(R.id.tv_accept);
        ignoreButton = view.findViewById(R.id.tv_ignore);
        offlineText = (TextView) view.findViewById(R.id.tv_status);
        powerLayout = view.findViewById(R.id.ll_battery);
        actionLayout = view.findViewById(R.id.ll_action);
        addressText = (TextView) view.findViewById(R.id.tv_location);
        removeButton = view.findViewById(R.id.tv_remove);
        locateButton = view.findViewById(R.id.tv_locate);
        callButton = view.findViewById(R.id.tv_call);
        capacityView = (BatteryView) view.findViewById(R.id.bv_battery);
        powerText = (TextView) view.findViewById(R.id.tv_battery_value);
        eyeImage = (ImageView) view.findViewById(R.id.iv_eye);
        countDownView = (CountDownTextView) view.findViewById(R.id.tv_count_down);
        avatarImage = (ImageView) view.findViewById(R.id.civ_head);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        itemLayout = view.findViewById(R.id.ll_hide);
    }
}
