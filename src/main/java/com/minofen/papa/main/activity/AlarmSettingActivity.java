package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 报警器设置: what a long press on the alarm does (saved with request 187 and in pref
 * "spLongPressOperate": "1" find the phone, "2" timed protection, "3" disguised call), the
 * anti-loss switches (LoseAlarmActivity) and unbinding the alarm (request 184, which
 * BleBlueToothService also handles).
 */
public class AlarmSettingActivity extends ZAActivityBase implements View.OnClickListener {

    private CDialog longPressDialog;
    private CDialog unbindDialog;
    /**
     * The long-press code picked in the open dialog, saved on its save button.
     */
    private String longPressCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        setActionBarTitle(getResources().getString(R.string.alarm_setting_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        findViewById(R.id.tv_alarm_long_press).setOnClickListener(this);
        findViewById(R.id.tv_alarm_lose).setOnClickListener(this);
        findViewById(R.id.tv_alarm_unbind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alarm_long_press:
                showLongPressDialog();
                break;
            case R.id.tv_alarm_lose:
                startActivity(new Intent(this, LoseAlarmActivity.class));
                break;
            case R.id.tv_alarm_unbind:
                showUnbindDialog();
                break;
            default:
                break;
        }
    }

    private void showLongPressDialog() {
        longPressCode = PreferenceUtil.getStringWithDefault(this, "spLongPressOperate", "1");
        longPressDialog = new CDialog(this, new CDialog.AlarmSettingListener() {
            @Override
            public void onFindPhone() {
                longPressCode = "1";
            }

            @Override
            public void onDisguiseCall() {
                longPressCode = "3";
            }

            @Override
            public void onProtect() {
                longPressCode = "2";
            }

            @Override
            public void onSave(String str) {
                showProgressDialog();
                ApiRequestSender.getInstance().setBbpOperation(187, longPressCode, null, null, null, dataMgr);
            }
        });
        longPressDialog.showAlarmSettings(this);
    }

    private void showUnbindDialog() {
        if (unbindDialog != null && unbindDialog.isDialogShowing()) {
            return;
        }
        unbindDialog = new CDialog(this, new CDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                unbindDialog.dismissDialog();
                String mac = PreferenceUtil.getString(AlarmSettingActivity.this, "ble_bluetooth_mac");
                if (TextUtils.isEmpty(mac)) {
                    showToast(R.string.alarm_not_bound);
                    return;
                }
                showProgressDialog();
                ApiRequestSender.getInstance().unbindBbp(dataMgr, mac);
            }

            @Override
            public void onCancel2() {
                unbindDialog.dismissDialog();
            }
        });
        unbindDialog.showTitleDialog(getResources().getString(R.string.alarm_unbind_tips),
                getResources().getString(R.string.cancel), getResources().getString(R.string.confirm));
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        switch (requestCode) {
            case 187:
                disMissProgressDialog();
                if (resultCode == 0) {
                    PreferenceUtil.putString(this, "spLongPressOperate", longPressCode);
                    if (longPressDialog != null) {
                        longPressDialog.dismissDialog();
                    }
                    showToast(R.string.alarm_setting_saved);
                } else {
                    showToast(msg);
                }
                return true;
            case 184:
                // Not consumed: BleBlueToothService disconnects the device on the same reply.
                disMissProgressDialog();
                if (resultCode == 0) {
                    finish();
                } else {
                    showToast(msg);
                }
                return false;
            default:
                return false;
        }
    }
}
