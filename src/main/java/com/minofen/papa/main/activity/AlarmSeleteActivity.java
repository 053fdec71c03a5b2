package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;

/**
 * First step of binding an alarm device: tells the user to have the alarm at hand and switched on.
 * "Next" returns result 102, on which MyAlarmActivity opens the binding screen; back returns
 * nothing.
 */
public class AlarmSeleteActivity extends ZAActivityBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_selete);
        setActionBarTitle(getResources().getString(R.string.alarm_selete_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        findViewById(R.id.tv_alarm_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_alarm_next) {
            setResult(102);
            finish();
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
