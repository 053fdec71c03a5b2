package com.minofen.papa.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;

/**
 * 保活设置引导：tells the user how to keep the app running in the background and opens the app's
 * system settings page, where auto start and battery saving are set.
 */
public class KeepAliveActivity extends ZAActivityBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_alive);
        setActionBarTitle(getResources().getString(R.string.keep_alive_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        findViewById(R.id.tv_keep_alive_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_keep_alive_settings) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
