package com.minofen.papa.main.activity;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * Changes a text's height from one value to another, holding it at each step's height.
 */
class ContentHeightAnimation extends Animation {

    private final TextView view;
    private final int toHeight;
    private final int fromHeight;

    ContentHeightAnimation(Context context, TextView view, int toHeight, int fromHeight) {
        this.view = view;
        this.toHeight = toHeight;
        this.fromHeight = fromHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.setMinHeight(height);
        view.setMaxHeight(height);
    }
}
