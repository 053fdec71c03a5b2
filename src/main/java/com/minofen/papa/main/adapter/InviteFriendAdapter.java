package com.minofen.papa.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.InviteFriendListBean;

import java.util.List;

/**
 * Friend requests: sender avatar, name and message. A pending request (invitation status "0" or
 * "1", as InviteAdapter reads them) shows accept and refuse buttons; other statuses show their
 * result text ("2" accepted, "6" refused). The buttons pass the
 * request's group id and invitation id to the listener.
 */
public class InviteFriendAdapter extends BaseAdapter {

    private Context context;
    private List<InviteFriendListBean.MessagesBean> messages;
    private FriendActionListener listener;

    public InviteFriendAdapter(Context context, List<InviteFriendListBean.MessagesBean> messages, FriendActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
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
            convertView = View.inflate(context, R.layout.item_invite_friend, null);
        }
        final InviteFriendListBean.MessagesBean message = messages.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_friend_avatar);
        int defaultAvatar = "男".equals(message.getGender()) ? R.mipmap.default_male : R.mipmap.default_female;
        Glide.with(context).load(UrlUtils.getAvatarUrl(message.getSenderId(), message.getImageName()))
                .placeholder(defaultAvatar).error(defaultAvatar).into(avatar);
        ((TextView) convertView.findViewById(R.id.tv_friend_name)).setText(message.getSender());
        ((TextView) convertView.findViewById(R.id.tv_friend_message)).setText(message.getMessageContent());

        View acceptButton = convertView.findViewById(R.id.tv_friend_accept);
        View refuseButton = convertView.findViewById(R.id.tv_friend_refuse);
        TextView statusText = (TextView) convertView.findViewById(R.id.tv_friend_status);
        String status = message.getInvitationStatus();
        if ("0".equals(status) || "1".equals(status)) {
            acceptButton.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        } else {
            acceptButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            if ("2".equals(status)) {
                statusText.setText(R.string.have_accepted);
            } else if ("6".equals(status)) {
                statusText.setText(R.string.have_refused);
            } else {
                statusText.setText(R.string.have_delete);
            }
        }
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.acceptFriend(message.getGroupId(), message.getInvitationId());
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.refuseFriend(message.getGroupId(), message.getInvitationId());
            }
        });
        return convertView;
    }

    public interface FriendActionListener {
        void acceptFriend(String id, String actCaption);

        void refuseFriend(String id, String actCaption);
    }
}
