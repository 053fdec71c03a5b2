package com.minofen.papa.emoji.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.chat.adapter.EmojiPanelAdapter;
import com.minofen.papa.group.config.EmojiCount;

import java.util.List;

/**
 * The emoji panel's adapter (EmojiPanelAdapter) as the sample chats name it: the emoji waiting to
 * be sent, or those of a sent message, with a gap in dp after each one.
 */
public class EmojiAdapter extends EmojiPanelAdapter {

    private final int spacing;

    public EmojiAdapter(Context context, List<EmojiCount> emojis) {
        this(context, emojis, 0);
    }

    public EmojiAdapter(Context context, List<EmojiCount> emojis, int spacing) {
        super(context, emojis);
        this.spacing = spacing;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = BaseApplication.getInstance().dpToPx(spacing);
        holder.itemView.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(params));
    }
}
