package com.minofen.papa.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minofen.papa.R;

/** The trailing card that adds a friend (view_card_add_friend). */
final class AddMemberViewHolder extends RecyclerView.ViewHolder {
    final View addButton;

    AddMemberViewHolder(View view) {
        super(view);
        addButton = view.findViewById(R.id.tv_add_member);
    }
}
