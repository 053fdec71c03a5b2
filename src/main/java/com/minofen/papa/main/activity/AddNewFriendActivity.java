package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;

/**
 * 添加好友: the ways to add a friend. Both open SearchAddFriendActivity: by phone number (extra
 * "type" "2", which opens the keyboard on the search field) or from the phone's contacts.
 */
public class AddNewFriendActivity extends ZAActivityBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_friend);
        setActionBarTitle(getResources().getString(R.string.add_new_friend_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        findViewById(R.id.tv_add_by_phone).setOnClickListener(this);
        findViewById(R.id.tv_add_from_contacts).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, SearchAddFriendActivity.class);
        if (v.getId() == R.id.tv_add_by_phone) {
            intent.putExtra("type", "2");
        } else if (v.getId() != R.id.tv_add_from_contacts) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
