package com.minofen.papa.activity;

import com.minofen.papa.util.CDialog;

/**
 * The note that the microphone is denied was read.
 */
class AudioDenyCallback implements CDialog.SingleActionListener {
    private final CancelWarningActivity activity;

    AudioDenyCallback(CancelWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.noticeDialog.dismissDialog();
    }
}
