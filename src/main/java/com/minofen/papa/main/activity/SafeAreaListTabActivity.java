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
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.SafeAreaFriendAllBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 安全区域: each friend with the safe areas set for them (request 401, reloaded on each resume).
 * A friend's row adds an area for that friend (SafeAreaCreateByUserActivity, extra "groupId");
 * an area's row opens it for editing (SafeAreaTabEditActivity, extras "data" and "user").
 */
public class SafeAreaListTabActivity extends ZAActivityBase implements AdapterView.OnItemClickListener {

    /**
     * One list row: a friend (area null) or one of that friend's areas.
     */
    private static class Row {
        SafeAreaFriendAllBean.ListBean friend;
        SafeAreaFriendAllBean.ListBean.Bean area;
    }

    private List<Row> rows = new ArrayList<>();
    // each friend's group by the friend's user id: a friend without areas is named by no group here
    private final HashMap<String, String> groupIds = new HashMap<>();
    private ArrayAdapter<Row> adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_area_list_tab);
        setActionBarTitle(getResources().getString(R.string.safe_area_list_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        emptyText = (TextView) findViewById(R.id.tv_safe_area_empty);
        ListView listView = (ListView) findViewById(R.id.lv_safe_area);
        adapter = new ArrayAdapter<Row>(this, R.layout.item_screensa_text, R.id.tv_item_text, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Row row = getItem(position);
                String text;
                if (row.area == null) {
                    text = getResources().getString(R.string.safe_area_friend_row, row.friend.getMember().getUsername());
                } else {
                    text = getResources().getString(R.string.safe_area_area_row, row.area.getSafeAreaName(),
                            row.area.getCenterPointAddress() == null ? "" : row.area.getCenterPointAddress());
                }
                ((TextView) view.findViewById(R.id.tv_item_text)).setText(text);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiRequestSender.getInstance().loadGroupsAlt(dataMgr);
        ApiRequestSender.getInstance().listMyMemberWithSafeArea(dataMgr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Row row = rows.get(position);
        if (row.area == null) {
            // The friend's group id comes from one of their areas; a friend without areas yet is
            // identified by the member id.
            String groupId = groupIds.get(String.valueOf(row.friend.getMember().getId()));
            Intent intent = new Intent(this, SafeAreaCreateByUserActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SafeAreaTabEditActivity.class);
            intent.putExtra("data", row.area);
            intent.putExtra("user", row.friend.getMember());
            startActivity(intent);
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 388) {
            if (data instanceof LoadGroupsResult && ((LoadGroupsResult) data).getGroups() != null) {
                for (Group group : ((LoadGroupsResult) data).getGroups()) {
                    groupIds.put(group.getMembers().get(0).getUserId(), group.getGroupId());
                }
            }
            return true;
        }
        if (requestCode == 401) {
            if (resultCode == 0 && data instanceof SafeAreaFriendAllBean) {
                rows.clear();
                List<SafeAreaFriendAllBean.ListBean> friends = ((SafeAreaFriendAllBean) data).getList();
                if (friends != null) {
                    for (SafeAreaFriendAllBean.ListBean friend : friends) {
                        if (friend.getMember() == null) {
                            continue;
                        }
                        Row friendRow = new Row();
                        friendRow.friend = friend;
                        rows.add(friendRow);
                        if (friend.getList() != null) {
                            for (SafeAreaFriendAllBean.ListBean.Bean area : friend.getList()) {
                                Row areaRow = new Row();
                                areaRow.friend = friend;
                                areaRow.area = area;
                                rows.add(areaRow);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (resultCode != 0) {
                showToast(msg);
            }
            return true;
        }
        return false;
    }
}
