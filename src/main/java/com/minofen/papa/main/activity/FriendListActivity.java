package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LoadGroupsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a friend: the groups whose friend has accepted (the first member's status is neither "0" nor "4").
 * The tapped one goes back as the "friend" extra with result 99.
 */
public class FriendListActivity extends ZAActivityBase implements AdapterView.OnItemClickListener {

    private final List<Group> friends = new ArrayList<>();
    private ArrayAdapter<Group> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_friend_pick);
        findViewById(R.id.tv_pick_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.lv_pick_friends);
        adapter = new ArrayAdapter<Group>(this, R.layout.item_screensa_text, R.id.tv_item_text, friends) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.tv_item_text)).setText(getItem(position).getMembers().get(0).getMemberName());
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ApiRequestSender.getInstance().loadGroupsAlt(dataMgr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(99, new Intent().putExtra("friend", friends.get(position)));
        finish();
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode != 388) {
            return false;
        }
        if (resultCode == 0 && data instanceof LoadGroupsResult && ((LoadGroupsResult) data).getGroups() != null) {
            friends.clear();
            for (Group group : ((LoadGroupsResult) data).getGroups()) {
                String status = group.getMembers().get(0).getStatus();
                if (!"0".equals(status) && !"4".equals(status)) {
                    friends.add(group);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (resultCode != 0) {
            showToast(msg);
        }
        return true;
    }
}
