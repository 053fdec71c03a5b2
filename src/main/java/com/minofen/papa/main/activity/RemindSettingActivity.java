/*
 * Shows the safety-reminder setting: a toggle whose starting state comes from the stored
 * preference "messageRemindSwitch" ("1" means on), plus a row that opens the auto-share settings
 * and is hidden in overseas regions. Flipping the toggle records the requested direction in
 * switchingOn or switchingOff and sends "1" or "0" through ApiRequestSender. When callBack later
 * receives API id 158, the pending flag decides which value is written back to the preference, and
 * the flag is then cleared. The back arrow and the back key both close the screen.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.togglebutton.ToggleButton;

public class RemindSettingActivity extends ZAActivityBase implements View.OnClickListener {

    private ToggleButton remindSwitch;
    private LinearLayout autoShareItem;
    private boolean remindEnabled;
    /**
     * Pending-request flags. The toggle listener sets one and clears the other just before
     * sending, so at most one is true; callBack reads and resets them.
     */
    private boolean switchingOn;
    private boolean switchingOff;

    public RemindSettingActivity() {
        remindEnabled = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_setting);
        setActionBarTitle(getResources().getString(R.string.title_redundant_safety_remind));
        ActionBarPanelAdapter leftActionBarPanelAdapter = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftActionBarPanelAdapter.addPanel(getResources().getDrawable(R.drawable.m_btn_back), null);
        ActionBarPanelAdapter.PanelClickListener panelClickListener = new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter adapter, View view, int position) {
                if (panelType == ActionBarPanel.PanelType.LEFT) {
                    finish();
                }
            }
        };

        setActionBarPanel(leftActionBarPanelAdapter, null, panelClickListener);

        // Init view
        initView();
    }

    private void initView(){
        remindSwitch = (ToggleButton) findViewById(R.id.remind_toggle_button);
        autoShareItem = (LinearLayout)findViewById(R.id.auto_share_btn);
        autoShareItem.setOnClickListener(this);
        if (AppHelper.isOverseasCountry(this)) {
            autoShareItem.setVisibility(View.GONE);
        } else {
            autoShareItem.setVisibility(View.VISIBLE);
        }
        // Any stored value other than exactly "1", including a missing one, starts the switch off.
        remindEnabled = TextUtils.equals("1", PreferenceUtil.getString(this, "messageRemindSwitch"));
        if (remindEnabled) {
            remindSwitch.setToggleOn();
        } else {
            remindSwitch.setToggleOff();
        }
        remindSwitch.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                // The click event is logged on every flip, in either direction, before the request
                // goes out.
                Analytics.getInstance().trackEvent(RemindSettingActivity.this, "3.3.0_安全密码防盗开启按钮_点击");
                if (on) {
                    switchingOn = true;
                    switchingOff = false;
                    ApiRequestSender.getInstance().remindMessageSetting(dataMgr, "1");
                } else {
                    switchingOff = true;
                    switchingOn = false;
                    ApiRequestSender.getInstance().remindMessageSetting(dataMgr, "0");
                }
            }
        });
    }
    @Override
    public boolean callBack(int ApiID, int resCode, String message, Object resObj) {
        // Only API id 158 is handled here; other ids return false. The message is shown whatever
        // resCode is, and the preference is written from whichever pending flag is set, so a
        // response that arrives with neither flag set only shows the toast.
        if (ApiID == 158) {
            showToast(message);
            if(switchingOn){
                switchingOn = false;
                Analytics.getInstance().trackEvent(RemindSettingActivity.this, "3.3.0_安全密码防盗开启状态_成功");
                PreferenceUtil.putString(this,"messageRemindSwitch", "1");
                AnalyticsTracker.getInstance().trackEvent("2001006");
            }
            if(switchingOff){
                switchingOff = false;
                Analytics.getInstance().trackEvent(RemindSettingActivity.this, "3.3.0_安全密码防盗开启状态_失败");
                PreferenceUtil.putString(this,"messageRemindSwitch","0");
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the auto-share row uses this listener; it opens AutoShareSettingActivity.
        if(id == R.id.auto_share_btn){
            Intent intent = new Intent(this, AutoShareSettingActivity.class);
            startActivity(intent);
        }
    }
}
