package com.minofen.papa.main.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.account.AppSessionHelper;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.CDialog;

/**
 * Settings screen (domestic; SettingActivityOversea is the overseas one, on the same layout):
 * about, reminder settings, logout (request 117) and closing the account (request 412). Both of
 * the last two end on the guide (login) screen with the stored login state cleared.
 */
public class SettingActivity extends ZAActivityBase implements View.OnClickListener {

    private CDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        showActionBar(false);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.logout_text).setOnClickListener(this);
        findViewById(R.id.rl_remind_setting).setOnClickListener(this);
        findViewById(R.id.rl_about_papa).setOnClickListener(this);
        findViewById(R.id.rl_cancel_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.rl_about_papa:
                startActivity(new Intent(this, AboutPaPaActivity.class));
                break;
            case R.id.rl_remind_setting:
                Analytics.getInstance().onEvent(this, "防护提醒设置");
                startActivity(new Intent(this, RemindSettingActivity.class));
                break;
            case R.id.logout_text:
                Analytics.getInstance().onEvent(this, "退出登录");
                showConfirm(getResources().getString(R.string.logout_tips), false);
                break;
            case R.id.rl_cancel_account:
                showConfirm(getResources().getString(R.string.cancel_account_tips), true);
                break;
            default:
                break;
        }
    }

    /**
     * Confirm goes on with the logout (cancelAccount false) or the account closing; cancel only
     * closes the dialog.
     */
    private void showConfirm(String message, final boolean cancelAccount) {
        if (confirmDialog != null && confirmDialog.isDialogShowing()) {
            return;
        }
        confirmDialog = new CDialog(this, new CDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismissDialog();
                showProgressDialog();
                if (cancelAccount) {
                    ApiRequestSender.getInstance().cancelAccount(dataMgr);
                } else {
                    Analytics.getInstance().onLogout();
                    ApiRequestSender.getInstance().logout(dataMgr);
                }
            }

            @Override
            public void onCancel2() {
                confirmDialog.dismissDialog();
            }
        });
        confirmDialog.showTitleDialog(message, getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm));
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 117 || requestCode == 412) {
            disMissProgressDialog();
            if (resultCode == 0) {
                if (requestCode == 117) {
                    showToast(R.string.logout_success);
                }
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                AnalyticsTracker.getInstance().reset();
                startActivity(new Intent(this, GuideActivity.class));
                BaseApplication.getInstance().finishAllActivities();
                AppSessionHelper.clearSession(this);
            } else {
                showToast(msg);
            }
            return true;
        }
        return false;
    }
}
