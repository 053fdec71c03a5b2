package com.minofen.papa.fragment;

import android.view.View;

/**
 * A tap on the help button: calls for help at once (after its checks).
 */
class ProgressClickListener implements View.OnClickListener {
    private final AlarmFragment fragment;

    ProgressClickListener(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleTap(2);
    }
}
