package com.minofen.papa.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view once around a circle of the given radius (pixels) per cycle. The circle's
 * centre lies radius above the view's place, so each cycle starts and ends where the view is.
 */
public class CircleAnimation extends Animation {
    private final int radius;

    public CircleAnimation(int radius) {
        this.radius = radius;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        double angle = 2 * Math.PI * interpolatedTime;
        float dx = (float) (radius * Math.sin(angle));
        float dy = (float) (radius * Math.cos(angle)) - radius;
        t.getMatrix().setTranslate(dx, dy);
    }
}
