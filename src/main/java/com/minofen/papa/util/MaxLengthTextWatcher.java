package com.minofen.papa.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the text of a field within maxBytes GBK bytes (a Chinese character counts 2, a letter 1):
 * what goes over is cut off and the cursor goes to the end.
 */
public class MaxLengthTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxBytes;

    public MaxLengthTextWatcher(EditText editText, int maxBytes) {
        this.editText = editText;
        this.maxBytes = maxBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String cut = AppHelper.truncateGbk(text, maxBytes);
        if (!cut.equals(text)) {
            editText.setText(cut);
            editText.setSelection(cut.length());
        }
    }
}
