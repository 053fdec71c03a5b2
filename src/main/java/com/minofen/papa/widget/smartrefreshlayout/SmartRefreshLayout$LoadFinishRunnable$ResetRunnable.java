/*
 * Returns the spinner after a finished load, posted by LoadFinishRunnable. It can let the content
 * scroll first, then chooses how the spinner comes back: animating to 0 when positive, jumping to
 * 0 when already 0 or after the content scrolled, holding the footer in view when no more data and
 * the footer follows, or animating to 0 otherwise. In every path EndListener runs once the spinner
 * has arrived, immediately when no animation was started.
 */
package com.minofen.papa.widget.smartrefreshlayout;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.minofen.papa.widget.smartrefreshlayout.constant.RefreshState;

class SmartRefreshLayout$LoadFinishRunnable$ResetRunnable implements Runnable {
    final int val$offset;
    final SmartRefreshLayout$LoadFinishRunnable this$1;

    SmartRefreshLayout$LoadFinishRunnable$ResetRunnable(SmartRefreshLayout$LoadFinishRunnable loadFinishRunnable, int offset) {
        this.this$1 = loadFinishRunnable;
        this.val$offset = offset;
    }

    @Override
    public void run() {
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
        SmartRefreshLayout smartRefreshLayout = this.this$1.this$0;
        // Content scrolling is requested only when enabled and the remaining offset is negative.
        if (smartRefreshLayout.scrollContentWhenLoaded && this.val$offset < 0) {
            animatorUpdateListener = smartRefreshLayout.refreshContent.scrollContentWhenFinished(smartRefreshLayout.spinner);
        } else {
            animatorUpdateListener = null;
        }
        if (animatorUpdateListener != null) {
            // The returned listener is invoked once by hand with a 0-to-0 animator rather than
            // attached to a running one.
            animatorUpdateListener.onAnimationUpdate(ValueAnimator.ofInt(new int[]{0, 0}));
        }
        AnimatorListenerAdapter endListener = new SmartRefreshLayout$LoadFinishRunnable$ResetRunnable$EndListener(this);
        ValueAnimator valueAnimator;
        int spinner = this.this$1.this$0.spinner;
        if (spinner > 0) {
            valueAnimator = this.this$1.this$0.refreshKernel.animSpinner(0);
        } else if (animatorUpdateListener != null || spinner == 0) {
            smartRefreshLayout = this.this$1.this$0;
            if (smartRefreshLayout.reboundAnimator != null) {
                smartRefreshLayout.reboundAnimator.cancel();
                this.this$1.this$0.reboundAnimator = null;
            }
            valueAnimator = null;
            this.this$1.this$0.refreshKernel.moveSpinner(0, false);
            this.this$1.this$0.resetStatus();
        } else if (this.this$1.val$noMoreData && smartRefreshLayout.footerFollowWhenNoMoreData) {
            int footerHeight = smartRefreshLayout.footerHeight;
            if (spinner < (-footerHeight)) {
                valueAnimator = smartRefreshLayout.refreshKernel.animSpinner(-footerHeight);
            } else {
                valueAnimator = null;
                smartRefreshLayout.changeState(RefreshState.None);
            }
        } else {
            valueAnimator = smartRefreshLayout.refreshKernel.animSpinner(0);
        }
        if (valueAnimator != null) {
            valueAnimator.addListener(endListener);
        } else {
            endListener.onAnimationEnd(null);
        }
    }
}
