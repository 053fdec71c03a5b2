package com.minofen.papa.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.FriendMessage;

import java.util.List;

/**
 * The message center's rows: what happened and when, and what can be done: accept an invitation that waits,
 * ask again a friend whose invitation is over, open the safe area a message is about.
 */
public class MessageAdapter extends BaseAdapter {

    /** What the message center does with a row. */
    public interface OnMessageActionListener {
        void onAccept(MessageAdapter adapter, FriendMessage message);

        void onReinvite(FriendMessage message);

        void onOpenSafeArea(FriendMessage message);
    }

    private final Context context;
    private List<FriendMessage> messages;
    private final OnMessageActionListener listener;

    public MessageAdapter(Context context, List<FriendMessage> messages, OnMessageActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    public void setMessages(List<FriendMessage> messages) {
        this.messages = messages;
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
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_message, null);
        final FriendMessage message = messages.get(position);
        ((TextView) view.findViewById(R.id.tv_message_text)).setText(TextUtils.isEmpty(message.getMessageContent())
                ? message.getSender() : message.getMessageContent());
        ((TextView) view.findViewById(R.id.tv_message_time)).setText(message.getCreateDate());
        boolean invitation = "0".equals(message.getMessageType());
        String status = message.getInvitationStatus();
        View accept = view.findViewById(R.id.tv_accept);
        accept.setVisibility(invitation && "0".equals(status) ? View.VISIBLE : View.GONE);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAccept(MessageAdapter.this, message);
            }
        });
        view.findViewById(R.id.tv_accepted).setVisibility(invitation && "2".equals(status) ? View.VISIBLE : View.GONE);
        View reinvite = view.findViewById(R.id.tv_reinvite);
        reinvite.setVisibility(invitation && !"0".equals(status) && !"2".equals(status) ? View.VISIBLE : View.GONE);
        reinvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReinvite(message);
            }
        });
        View open = view.findViewById(R.id.tv_view);
        open.setVisibility("4".equals(message.getMessageType()) ? View.VISIBLE : View.GONE);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpenSafeArea(message);
            }
        });
        return view;
    }
}
