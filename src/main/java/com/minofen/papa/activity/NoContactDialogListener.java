package com.minofen.papa.activity;

import android.content.Intent;

import com.minofen.papa.myinfo.activity.CheckContactActivity;
import com.minofen.papa.util.CDialog;

/**
 * The note that there is no emergency contact: "set" opens the contacts.
 */
class NoContactDialogListener implements CDialog.DialogClickListener {
    private final IndexActivity activity;

    NoContactDialogListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.logoutDialog.dismissDialog();
        activity.startActivity(new Intent(activity, CheckContactActivity.class));
    }

    @Override
    public void onCancel2() {
        activity.logoutDialog.dismissDialog();
    }
}
