/*
 * Renders a chat-like card of ChatMessage items in a RecyclerView, using one of five row layouts
 * chosen from each message's type and sender type. getItemViewType turns a message into a number,
 * onCreateViewHolder inflates the holder for that number, and onBindViewHolder fills it by
 * checking the holder's class. Rows of message type 9 show an add-friend tip whose icon passes
 * taps to the listener given to the constructor. The message list is kept as the caller's own
 * LinkedList, not a copy.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.emoji.adapter.EmojiAdapter;
import com.minofen.papa.group.config.ChatMessage;
import com.minofen.papa.util.AppHelper;

import java.util.LinkedList;

public class FriendCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LinkedList<ChatMessage> items;

    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public FriendCardAdapter(LinkedList<ChatMessage> items, Context context, View.OnClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The mapping is: type 1 from sender "2" gives 0 (plain text); type 1 from anyone else gives 1
     * (tag); type 9 gives 4 (add-friend tip); any other type from sender "2" gives 2 (text);
     * everything else gives 3 (horizontal emoji list). These numbers must stay in step with the
     * cases in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() <= 0) {
            return -1;
        }
        ChatMessage itemViewModel = items.get(position);
        if (1 == itemViewModel.getType()) {
            if ("2".equals(itemViewModel.getSenderType())) {
                return 0;
            } else {
                return 1;
            }
        } else if (9 == itemViewModel.getType()) {
            return 4;
        } else {
            // Calling equals on the literal means a null sender type does not throw; it falls to
            // the else branch, type 3.
            if ("2".equals(itemViewModel.getSenderType())) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches are chosen by holder class, not by view type, and each branch reads the message
        // at this position itself.
        if (holder instanceof PlainTextHolder) {
            ChatMessage model = items.get(position);
            TextView tv = ((PlainTextHolder) holder).textView;
            tv.setText(model.getText());
            // Plain-text rows get opaque black text on the white bubble drawable, and tag rows get
            // opaque white text on the button drawable. Both are set on every bind, so a reused
            // holder never keeps old colors.
            tv.setTextColor(0xFF000000);
            tv.setBackgroundResource(R.drawable.text_message_bg_white);
        } else if (holder instanceof TagHolder) {
            String text = items.get(position).getText();
            TextView tv = ((TagHolder) holder).textView;
            tv.setBackgroundResource(R.drawable.apply_friend_btn);
            tv.setTextColor(0xFFFFFFFF);
            tv.setText(text);
        } else if (holder instanceof TextHolder) {
            ChatMessage model = items.get(position);
            TextView tv = ((TextHolder) holder).textView;
            tv.setText(model.getText());
        } else if (holder instanceof HorizontalListHolder) {
            ChatMessage model = items.get(position);
            // Each bind builds a new horizontal LayoutManager and a new EmojiAdapter over the
            // message's item list, replacing whatever a recycled holder had. The number 5 is
            // handed to EmojiAdapter as given.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            HorizontalListHolder listHolder = (HorizontalListHolder) holder;
            listHolder.recyclerView.setLayoutManager(layoutManager);
            EmojiAdapter emojiAdpater = new EmojiAdapter(context, model.getItemList(), 5);
            listHolder.recyclerView.setAdapter(emojiAdpater);
        } else if (holder instanceof AddFriendHolder) {
            // In a Chinese environment, title, subtitle and the ID-card icon are all set.
            // Otherwise only the title and a different icon are set, so the subtitle keeps the
            // layout's text or whatever an earlier bind wrote. In both cases the icon then gets
            // the constructor's click listener.
            if (AppHelper.isChineseEnv()){
                ((AddFriendHolder) holder).titleView.setText("通过");
                ((AddFriendHolder) holder).subtitleView.setText("立即添加");
                ((AddFriendHolder) holder).iconView.setImageResource(R.drawable.ic_id_card);
            }else {
                ((AddFriendHolder) holder).titleView.setText("Add it immediately via");
                ((AddFriendHolder) holder).iconView.setImageResource(R.drawable.ic_ewm_card);
            }
            ((AddFriendHolder) holder).iconView.setOnClickListener(clickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates without attaching to the parent, as RecyclerView requires. A view
        // type outside 0 to 4 leaves the switch and returns null.
        switch (viewType) {
            case 0:
                return new PlainTextHolder(inflater.inflate(R.layout.chat_plain_text_item, parent, false));
            case 1:
                return new TagHolder(inflater.inflate(R.layout.chat_text_tag_item, parent, false));
            case 2:
                return new TextHolder(inflater.inflate(R.layout.chat_text_item, parent, false));
            case 3:
                return new HorizontalListHolder(inflater.inflate(R.layout.chat_horizontal_list_item, parent, false));
            case 4:
                return new AddFriendHolder(inflater.inflate(R.layout.chat_group_joined_tip_item, parent, false));

        }
        return null;
    }

    /**
     * Holder for the add-friend tip, found in the group-joined tip layout; only the icon is wired
     * for clicks.
     */
    class AddFriendHolder extends RecyclerView.ViewHolder {
        TextView titleView, subtitleView;
        ImageView iconView;

        public AddFriendHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * TextHolder, TagHolder and PlainTextHolder all look up tv_message_body, but each inflates a
     * different layout, so the same id gives differently styled bubbles.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_message_body);
        }
    }

    /**
     * Holds the nested RecyclerView that onBindViewHolder fills with a new EmojiAdapter on each
     * bind.
     */
    class HorizontalListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public HorizontalListHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    class TagHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TagHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_message_body);
        }
    }

    class PlainTextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public PlainTextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_message_body);
        }
    }


}
