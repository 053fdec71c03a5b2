package com.minofen.papa.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.group.config.EmojiCount;

import java.util.List;

/** The emoji waiting to be sent, in the order they were tapped. */
public class EmojiPanelAdapter extends RecyclerView.Adapter<EmojiPanelAdapter.Holder> {

    private final Context context;
    private final List<EmojiCount> emojis;

    public EmojiPanelAdapter(Context context, List<EmojiCount> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.item_chat_emoji, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(emojis.get(position).getEmoji().getEmojiEqual());
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        Holder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.tv_emoji);
        }
    }
}
