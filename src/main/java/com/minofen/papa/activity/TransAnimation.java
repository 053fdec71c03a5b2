package com.minofen.papa.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * Grows or shrinks a tip's text by deltaHeight from startHeight; when it ends, the
 * GuideAutoUpdateActivity that shows the text takes the next tap again.
 */
class TransAnimation extends Animation {
    private final TextView view;
    private final int deltaHeight;
    private final int startHeight;

    TransAnimation(TextView view, int deltaHeight, int startHeight) {
        this.view = view;
        this.deltaHeight = deltaHeight;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.setHeight((int) (startHeight + deltaHeight * interpolatedTime));
        if (interpolatedTime >= 1.0F && view.getContext() instanceof GuideAutoUpdateActivity) {
            ((GuideAutoUpdateActivity) view.getContext()).isRunning = false;
        }
    }
}
