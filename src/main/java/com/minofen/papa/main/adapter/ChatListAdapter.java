package com.minofen.papa.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.group.config.ChatMessage;
import com.minofen.papa.group.config.EmojiCount;
import com.minofen.papa.main.activity.ChatImageActivity;

import java.util.List;

/**
 * The rows of a chat: text, emoji (each with its count) or an image, the friend's on the left and
 * mine on the right (types 0/1/5/6 in, 2/3/7 out, 4 a system row in the middle). Tapping an
 * image opens it full screen.
 */
public class ChatListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatMessage> messages;
    private final Activity activity;

    public ChatListAdapter(Context context, List<ChatMessage> messages, Activity activity) {
        this.context = context;
        this.messages = messages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chat_message, null);
        }
        final ChatMessage message = messages.get(position);
        int type = message.getType();
        boolean mine = type == 2 || type == 3 || type == 7;
        ((LinearLayout) convertView).setGravity(type == 4 ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.END : Gravity.START);
        TextView text = (TextView) convertView.findViewById(R.id.tv_chat_text);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_chat_image);
        if (type == 6 || type == 7) {
            text.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(message.getImageUri()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, ChatImageActivity.class)
                            .putExtra("image", message.getImageUri().toString()));
                }
            });
        } else {
            image.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            if (type == 1 || type == 3) {
                StringBuilder emojis = new StringBuilder();
                for (EmojiCount emoji : message.getItemList()) {
                    emojis.append(emojis.length() == 0 ? "" : " ").append(emoji.getEmoji().getEmojiEqual())
                            .append(" x").append(emoji.getCount());
                }
                text.setText(emojis);
            } else if (type == 4) {
                text.setText(R.string.h8a_virtual_friend);
            } else {
                text.setText(message.getText());
            }
        }
        return convertView;
    }
}
