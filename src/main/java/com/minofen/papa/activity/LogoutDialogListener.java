package com.minofen.papa.activity;

import com.minofen.papa.util.CDialog;

/**
 * The logout question of the older main screen: yes logs out on the server.
 */
class LogoutDialogListener implements CDialog.DialogClickListener {
    private final IndexActivity activity;

    LogoutDialogListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.logoutDialog.dismissDialog();
        activity.serviceDataMgr.logout();
        activity.showProgressDialog();
    }

    @Override
    public void onCancel2() {
        activity.logoutDialog.dismissDialog();
    }
}
