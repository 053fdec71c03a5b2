/*
 * Shows the user-guide menu: a back arrow in the action bar and five rows, each opening a guide
 * screen. The time-protection and alarm-protection rows both open UserGuideDetailsActivity, with a
 * "mode" extra of 1 or 2 that picks the first two images shown there. The other three rows each
 * open their own activity. No protocol result is consumed.
 */
package com.minofen.papa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.activity.GuideAkeyCleanActivity;

public class UserGuideActivity extends ZAActivityBase implements View.OnClickListener {

    private ActionBarPanelAdapter titlePanel;
    private RelativeLayout timeProtectLayout,alarmProtectLayout,realtimeProtectLayout,dontUpdateLocationLayout
            ,dontUpdateAfterClearLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        setActionBarTitle(getResources().getString(R.string.userGuide));
        titlePanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        titlePanel.addPanel(getResources().getDrawable(R.mipmap.back_arrow), null);

        // Only a left panel is given, so any click reported as LEFT closes the menu.
        setActionBarPanel(titlePanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter adapter, View view, int pos) {
                if (panelType == ActionBarPanel.PanelType.LEFT) {
                    finish();
                }
            }
        });

        /**
         * 初始化视图
         */
        registerReceivers();

        updateNoNetView();
    }

    /**
     * 初始化视图
     */
    private void registerReceivers() {
        // Every row uses this activity as its listener, and onClick tells the rows apart by view
        // id.
        timeProtectLayout = (RelativeLayout) findViewById(R.id.rl_time_protect);
        timeProtectLayout.setOnClickListener(this);

        alarmProtectLayout = (RelativeLayout) findViewById(R.id.rl_alarm_protect);
        alarmProtectLayout.setOnClickListener(this);

        realtimeProtectLayout = (RelativeLayout) findViewById(R.id.rl_realtime_protect);
        realtimeProtectLayout.setOnClickListener(this);

        dontUpdateLocationLayout = (RelativeLayout) findViewById(R.id.rl_dont_update_location);
        dontUpdateLocationLayout.setOnClickListener(this);

        dontUpdateAfterClearLayout = (RelativeLayout) findViewById(R.id.rl_dont_update_location_after_clear);
        dontUpdateAfterClearLayout.setOnClickListener(this);

    }

    private void updateNoNetView() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("UserGuideActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("UserGuideActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean callBack(int type, int errCode, String errMsg, Object userData) {

        // No result type is handled, so every call returns false.
        switch (type) {
            default:
                break;
        }

        return false;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_time_protect://定时保护
                intent = new Intent(UserGuideActivity.this, UserGuideDetailsActivity.class);
                // Mode 1 makes UserGuideDetailsActivity show the timing images first; the alarm
                // row below passes 2 for the SOS images.
                intent.putExtra("mode",1);
                startActivity(intent);
                break;
            case R.id.rl_alarm_protect:
                intent = new Intent(UserGuideActivity.this, UserGuideDetailsActivity.class);
                intent.putExtra("mode",2);
                startActivity(intent);
                break;
            case R.id.rl_realtime_protect://实时定位
                intent = new Intent(UserGuideActivity.this, UserGuideRLDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_dont_update_location:
                intent = new Intent(UserGuideActivity.this, GuideAutoUpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_dont_update_location_after_clear://Akey清理
                intent = new Intent(UserGuideActivity.this, GuideAkeyCleanActivity.class);
                startActivity(intent);
                break;

        }
    }
}
