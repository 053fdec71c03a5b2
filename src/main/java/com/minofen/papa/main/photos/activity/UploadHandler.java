package com.minofen.papa.main.photos.activity;

import android.os.Handler;
import android.os.Message;

import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 1: upload the photos not sent yet. 2: photos were uploaded: show them, and send the message
 * now if complete was tapped while they were on their way.
 */
class UploadHandler extends Handler {

    private final UploadPhotoMessageActivity activity;

    UploadHandler(UploadPhotoMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.uploadUnsentPhotos();
        } else if (msg.what == 2) {
            activity.photoAdapter.notifyDataSetChanged();
            if (PreferenceUtil.getBoolean(activity, "IsOnclik", false)) {
                ApiRequestSender.getInstance().submitWarningMessage(activity.dataMgr,
                        PreferenceUtil.getString(activity, "warningId"),
                        activity.messageEdit.getText().toString(), activity.buildImageNames());
            }
        }
    }
}
