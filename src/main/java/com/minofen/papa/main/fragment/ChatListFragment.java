package com.minofen.papa.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.minofen.papa.main.activity.FriendChatActivity;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.group.GroupCache;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The chats page of the message tab: a row for each friend (as the friend list last came), with the
 * messages not read yet; a tap opens the chat with that friend.
 */
public class ChatListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private final List<Member> friends = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Lists the friends again, each with its unread count. */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        friends.clear();
        rows.clear();
        for (Group group : GroupCache.getInstance().getGroups()) {
            if (group.getMembers() == null || group.getMembers().isEmpty()) {
                continue;
            }
            final Member member = group.getMembers().get(0);
            final int row = rows.size();
            friends.add(member);
            rows.add(name(member));
            RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, member.getUserId(),
                    new RongIMClient.ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer count) {
                            if (count > 0 && row < rows.size() && friends.get(row) == member) {
                                rows.set(row, name(member) + " (" + count + ")");
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
        adapter.notifyDataSetChanged();
    }

    private static String name(Member member) {
        return TextUtils.isEmpty(member.getMemberName()) ? member.getMobile() : member.getMemberName();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(getActivity(), FriendChatActivity.class).putExtra("member", friends.get(position)));
    }
}
