package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.AutoShareContactAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.AutoShareContacts;

/**
 * 自动分享设置: the emergency contacts (request 170), each with a switch for sharing the trip
 * automatically when protection starts. Save sends the switches (request 173).
 */
public class AutoShareSettingActivity extends ZAActivityBase {

    private RecyclerView contactList;
    private AutoShareContacts autoShareContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_share_setting);
        setActionBarTitle(getResources().getString(R.string.auto_share_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        ActionBarPanelAdapter rightPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanel(null, getResources().getString(R.string.auto_share_save));
        setActionBarPanel(leftPanel, rightPanel, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                if (panelType == ActionBarPanel.PanelType.LEFT) {
                    finish();
                } else if (autoShareContacts != null) {
                    // The adapter has written the switches into these same contact objects.
                    showProgressDialog();
                    ApiRequestSender.getInstance().modifyAutoShareContactsSecond(dataMgr, autoShareContacts);
                }
            }
        });
        contactList = (RecyclerView) findViewById(R.id.rv_auto_share);
        contactList.setLayoutManager(new LinearLayoutManager(this));
        showProgressDialog();
        ApiRequestSender.getInstance().loadAutoShareContacts(dataMgr);
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        switch (requestCode) {
            case 170:
                disMissProgressDialog();
                if (resultCode == 0 && data instanceof AutoShareContacts) {
                    autoShareContacts = (AutoShareContacts) data;
                    contactList.setAdapter(new AutoShareContactAdapter(this, autoShareContacts));
                } else if (resultCode != 0) {
                    showToast(msg);
                }
                return true;
            case 173:
                disMissProgressDialog();
                if (resultCode == 0) {
                    showToast(R.string.auto_share_saved);
                    finish();
                } else {
                    showToast(msg);
                }
                return true;
            default:
                return false;
        }
    }
}
