package com.minofen.papa.main.photos.activity;

import android.view.View;

import com.minofen.papa.util.PreferenceUtil;

/**
 * Done in the picker: the picks are to be uploaded, and the message screen below shows again.
 */
class CompleteClickListener implements View.OnClickListener {

    private final PhotoListSelecterActivity activity;

    CompleteClickListener(PhotoListSelecterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceUtil.put(activity, "sp_isUploadImage.key", true);
        activity.finish();
    }
}
