package com.minofen.papa.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the head's tip while it pops up and hides it after.
 */
class MarkerAnimatorListener extends AnimatorListenerAdapter {
    private final CounterFragment fragment;

    MarkerAnimatorListener(CounterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.headTipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.headTipText.setVisibility(View.GONE);
    }
}
