package com.minofen.papa.main.photos.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts down the characters left of the message's 200 and colours the complete button.
 */
class LeavingMessageWatcher implements TextWatcher {

    private final UploadPhotoMessageActivity activity;

    LeavingMessageWatcher(UploadPhotoMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.wordCountText.setText("最多还能输入" + (200 - s.length()) + "字");
        activity.updateCompleteColor();
    }
}
