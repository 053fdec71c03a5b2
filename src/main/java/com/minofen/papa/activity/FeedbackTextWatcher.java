package com.minofen.papa.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.minofen.papa.canstants.PapaConstants;

/**
 * Keeps the feedback text typed so far as the draft that FeedBackActivity shows again.
 */
class FeedbackTextWatcher implements TextWatcher {
    FeedbackTextWatcher(FeedBackActivity activity) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        PapaConstants.feedbackContent = s.toString();
    }
}
