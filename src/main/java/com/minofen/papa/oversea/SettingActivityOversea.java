/*
 * Shows the settings screen: back, about, reminder settings and logout. Tapping logout cancels all
 * notifications, logs an event and shows a confirm dialog. The dialog's onCancel2 choice calls
 * logout, which sends the logout request and shows a progress dialog. callBack's case 117 hides
 * the progress. On result 0 it resets tracking, opens GuideActivity, finishes all activities and
 * clears the session; otherwise it toasts the error message.
 */
package com.minofen.papa.oversea;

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
import com.minofen.papa.main.activity.AboutPaPaActivity;
import com.minofen.papa.main.activity.RemindSettingActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AnalyticsTracker;

public class SettingActivityOversea extends ZAActivityBase implements View.OnClickListener {
    /**
     * Kept so that showLogoutDialog can check whether a dialog is already showing before building
     * another.
     */
    private CDialog logoutDialog;

    /**
     * Sends the logout request through ApiRequestSender with the inherited dataMgr and leaves a
     * progress dialog up; callBack's case 117 dismisses it.
     */
    public void logout() {
        Analytics.getInstance().onLogout();
        ApiRequestSender.getInstance().logout(dataMgr);
        showProgressDialog();
    }

    public void showLogoutDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps don't stack dialogs.
        if (logoutDialog == null || !logoutDialog.isDialogShowing()) {
            logoutDialog = new CDialog(this, new CDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    // onConfirm only closes the dialog; the logout itself runs from onCancel2.
                    logoutDialog.dismissDialog();
                }

                @Override
                public void onCancel2() {
                    logoutDialog.dismissDialog();
                    logout();
                }
            });
            logoutDialog.showConfirmDialog(getResources().getString(R.string.logout_tips), getResources().getString(R.string.confirm));
        }
    }

    @Override
    public boolean callBack(int requestWhat, int resultCode, String errorMsg, Object object) {
        switch (requestWhat) {
            // Progress is dismissed whatever the result. On resultCode 0 the steps run in this
            // order: toast, reset the tracker, start GuideActivity, finish all activities, clear
            // the session. Returning true marks the code as handled; any other code falls through
            // to false.
            case 117:
                disMissProgressDialog();
                if (resultCode == 0) {
                    showToast(R.string.logout_success);
                    AnalyticsTracker.getInstance().reset();
                    startActivity(new Intent(this, GuideActivity.class));
                    BaseApplication.getInstance().finishAllActivities();
                    AppSessionHelper.clearSession(this);
                } else {
                    showToast(errorMsg);
                }
                return true;
        }
        return false;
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
            case R.id.logout_text:
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                Analytics.getInstance().onEvent(this, "退出登录");
                showLogoutDialog();
                break;

            case R.id.rl_remind_setting:
                Analytics.getInstance().onEvent(this, "防护提醒设置");
                startActivity(new Intent(this, RemindSettingActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        showActionBar(false);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.logout_text).setOnClickListener(this);
        findViewById(R.id.rl_check_update).setOnClickListener(this);
        findViewById(R.id.rl_remind_setting).setOnClickListener(this);
        findViewById(R.id.rl_about_papa).setOnClickListener(this);
    }
}
