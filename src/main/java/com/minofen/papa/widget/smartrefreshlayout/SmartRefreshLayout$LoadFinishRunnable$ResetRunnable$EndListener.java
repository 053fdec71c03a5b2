/*
 * Completes a load reset after the spinner arrives: it unlocks the footer, sets no more data when
 * the load reported it, and moves the layout from LoadFinish to None. ResetRunnable either
 * attaches it to its spinner animator or calls onAnimationEnd directly with null, so that method
 * must not rely on its argument.
 */
package com.minofen.papa.widget.smartrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minofen.papa.widget.smartrefreshlayout.constant.RefreshState;

class SmartRefreshLayout$LoadFinishRunnable$ResetRunnable$EndListener extends AnimatorListenerAdapter {
    final SmartRefreshLayout$LoadFinishRunnable$ResetRunnable this$2;

    SmartRefreshLayout$LoadFinishRunnable$ResetRunnable$EndListener(SmartRefreshLayout$LoadFinishRunnable$ResetRunnable resetRunnable) {
        this.this$2 = resetRunnable;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationEnd(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        SmartRefreshLayout smartRefreshLayout = this.this$2.this$1.this$0;
        smartRefreshLayout.footerLocked = false;
        if (this.this$2.this$1.val$noMoreData) {
            smartRefreshLayout.setNoMoreData(true);
        }
        RefreshState currentState = this.this$2.this$1.this$0.state;
        // Only LoadFinish is replaced, so any state entered while the animation ran is left alone.
        if (currentState == RefreshState.LoadFinish) {
            this.this$2.this$1.this$0.changeState(RefreshState.None);
        }
    }
}
