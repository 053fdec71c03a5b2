package com.minofen.papa.activity;

import com.minofen.papa.widget.GalleryItemListener;

/**
 * A length picked on the wheel: the urgent mode shows the alarm, a number of minutes the timer.
 * The panels change on the next turn of the main loop, once they have their views.
 */
class ModeSelectedListener implements GalleryItemListener {
    private final IndexActivity activity;

    ModeSelectedListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final int position) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                String mode = activity.modeList.get(position);
                activity.switchTab(mode);
                if (!mode.equals(activity.urgentTab)) {
                    activity.counterFragment.setMinutes(mode);
                }
            }
        });
    }
}
