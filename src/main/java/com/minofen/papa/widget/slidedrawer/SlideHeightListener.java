/*
 * Declares callbacks for a slide state change given as an int, each height change with its delta,
 * each animation frame toward a target, and the settled result.
 */
package com.minofen.papa.widget.slidedrawer;

import android.animation.Animator;
import android.animation.ValueAnimator;

public interface SlideHeightListener {
    void onSlideStateChanged(int newState);

    void onHeightChanged(int currentHeight, int delta);

    void onSlideAnimating(int currentHeight, float targetHeight, ValueAnimator animation);

    void onSlideSettled(int currentHeight, float targetHeight, Animator animation);
}
