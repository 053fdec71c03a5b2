package com.minofen.papa.activity;

import android.content.Intent;

import com.minofen.papa.myinfo.activity.CompleteInfoActivity;
import com.minofen.papa.util.CDialog;

/**
 * The note that the profile is incomplete: "ok" opens the steps that complete it.
 */
class CompleteInfoDialogListener implements CDialog.DialogClickListener {
    private final IndexActivity activity;

    CompleteInfoDialogListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.timeoutDialog.dismissDialog();
        activity.startActivity(new Intent(activity, CompleteInfoActivity.class));
    }

    @Override
    public void onCancel2() {
        activity.timeoutDialog.dismissDialog();
    }
}
