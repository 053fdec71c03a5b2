package com.minofen.papa.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * A tap on the user's head on the counter's map pops up its tip.
 */
class HeadClickListener implements View.OnClickListener {
    private final Animator animator;

    HeadClickListener(CounterFragment fragment, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onClick(View v) {
        animator.start();
    }
}
