package com.minofen.papa.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minofen.papa.R;

/**
 * Opens a closed section of the one-tap clean guide to its whole text, and closes an open one.
 */
class ToggleClickListener implements View.OnClickListener {

    private final GuideAkeyCleanActivity activity;

    ToggleClickListener(GuideAkeyCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vivo_layout) {
            activity.vivoExpanded = toggle(activity.vivoExpanded, activity.vivoContent, activity.vivoMoreIcon);
        } else if (v.getId() == R.id.coolpad_layout) {
            activity.coolpadExpanded = toggle(activity.coolpadExpanded, activity.coolpadContent, activity.coolpadMoreIcon);
        }
    }

    /** Returns whether the section is open now. */
    private boolean toggle(boolean expanded, TextView content, ImageView moreIcon) {
        int height = content.getHeight();
        int delta = expanded ? activity.collapseContent(height, content, moreIcon)
                : activity.expandContent(height, content, moreIcon);
        activity.animateContentHeight(height, height + delta, content);
        return !expanded;
    }
}
