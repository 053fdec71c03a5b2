package com.minofen.papa.activity;

import com.minofen.papa.widget.GalleryItemListener;

/**
 * A length picked on the wheel: the urgent mode shows the alarm, a number of minutes the timer.
 */
class ModeSelectedListener implements GalleryItemListener {
    private final IndexActivity activity;

    ModeSelectedListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        String mode = activity.modeList.get(position);
        activity.switchTab(mode);
        if (!mode.equals(activity.urgentTab)) {
            activity.counterFragment.setMinutes(mode);
        }
    }
}
