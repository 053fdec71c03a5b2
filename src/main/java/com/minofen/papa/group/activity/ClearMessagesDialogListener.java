package com.minofen.papa.group.activity;

import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.CDialog;

/** "Clear all messages?": clear sends the request (151); cancel closes. */
final class ClearMessagesDialogListener implements CDialog.DialogClickListener {
    private final MessageCenterActivity activity;

    ClearMessagesDialogListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.clearDialog.dismissDialog();
        ApiRequestSender.getInstance().clearMessages(activity.dataMgr);
        activity.showProgressDialog();
    }

    @Override
    public void onCancel2() {
        activity.clearDialog.dismissDialog();
    }
}
