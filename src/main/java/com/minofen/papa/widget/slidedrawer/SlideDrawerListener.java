/*
 * Callbacks ScrollListView issues while its height follows a drag and while it animates to a snap
 * height; createSlideAnimator may return an extra animator to play alongside, or null.
 */
package com.minofen.papa.widget.slidedrawer;

import android.animation.Animator;
import android.animation.ValueAnimator;

public interface SlideDrawerListener {
    void onHeightChanged(int currentHeight, int delta);

    void onAnimationUpdated(int currentHeight, float targetHeight, ValueAnimator animation);

    void onSlideStart(int currentHeight, float targetHeight, Animator animation);

    void onSlideEnd(int currentHeight, float targetHeight, Animator animation);

    Animator createSlideAnimator(int currentHeight, float targetHeight, long duration);
}
