package com.minofen.papa.activity;

import com.minofen.papa.util.CDialog;

/**
 * The first recording's tip was read: the recording starts.
 */
class FirstAudioTipCallback implements CDialog.SingleActionListener {
    private final CancelWarningActivity activity;

    FirstAudioTipCallback(CancelWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.noticeDialog.dismissDialog();
        activity.startAudioRecord();
    }
}
