package com.minofen.papa.fragment;

import android.content.DialogInterface;

/**
 * The protection length picked on the home panel, in minutes.
 */
class TimeSelectListener implements DialogInterface.OnClickListener {
    static final String[] MINUTES = {"15", "30", "45", "60", "90", "120"};

    private final MainFragment fragment;

    TimeSelectListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.protectMinutes = Integer.parseInt(MINUTES[which]);
        fragment.protectTimeText.setText(MINUTES[which]);
    }
}
