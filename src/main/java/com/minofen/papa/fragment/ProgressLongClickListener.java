package com.minofen.papa.fragment;

import android.view.View;

/**
 * A long press on the help button: enters the safe state (after its checks) and locks the menu.
 */
class ProgressLongClickListener implements View.OnLongClickListener {
    private final AlarmFragment fragment;

    ProgressLongClickListener(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return fragment.handleTap(1);
    }
}
