/*
 * Ends a load-more operation: if the layout is still Loading with a footer and content, it
 * switches to LoadFinish, lets the footer finish and report a delay, notifies the multi-purpose
 * listener, and computes how far the spinner must travel back. A drag or nested scroll in progress
 * is shifted so the gesture continues from the new position, and ResetRunnable is posted.
 * Otherwise only the no-more-data flag is applied when requested.
 */
package com.minofen.papa.widget.smartrefreshlayout;

import android.view.MotionEvent;

import com.minofen.papa.widget.smartrefreshlayout.component.RefreshFooter;
import com.minofen.papa.widget.smartrefreshlayout.listener.MultiPurposeListener;
import com.minofen.papa.widget.smartrefreshlayout.constant.RefreshState;

class SmartRefreshLayout$LoadFinishRunnable implements Runnable {
    final boolean val$success;
    final boolean val$noMoreData;
    final SmartRefreshLayout this$0;

    SmartRefreshLayout$LoadFinishRunnable(SmartRefreshLayout smartRefreshLayout, boolean success, boolean noMoreData) {
        this.this$0 = smartRefreshLayout;
        this.val$success = success;
        this.val$noMoreData = noMoreData;
    }

    @Override
    public void run() {
        SmartRefreshLayout smartRefreshLayout = this.this$0;
        if (smartRefreshLayout.state == RefreshState.Loading && smartRefreshLayout.refreshFooter != null && smartRefreshLayout.refreshContent != null) {
            smartRefreshLayout.changeState(RefreshState.LoadFinish);
            // The footer returns a delay in ms; Integer.MAX_VALUE skips the reset entirely.
            int delay = this.this$0.refreshFooter.onFinish(this.this$0, this.val$success);
            smartRefreshLayout = this.this$0;
            MultiPurposeListener multiPurposeListener = smartRefreshLayout.multiPurposeListener;
            // The listener is told only when set and when the footer is a RefreshFooter.
            if (!(multiPurposeListener == null || !(smartRefreshLayout.refreshFooter instanceof RefreshFooter))) {
                multiPurposeListener.onFooterFinish((RefreshFooter) this.this$0.refreshFooter, this.val$success);
            }
            if (delay < Integer.MAX_VALUE) {
                int max;
                smartRefreshLayout = this.this$0;
                // max is 1 only when the footer should stay in view: no more data, footer
                // following enabled, spinner negative and content still able to load more.
                if (!this.val$noMoreData || !smartRefreshLayout.footerFollowWhenNoMoreData || smartRefreshLayout.spinner >= 0 || !smartRefreshLayout.refreshContent.canLoadMore()) {
                    max = 0;
                } else {
                    max = 1;
                }
                int remain = 0;
                if (max != 0) {
                    // remain is where the spinner stops and offset the distance still to travel:
                    // spinner -200 and footerHeight 120 with the footer kept give remain -120 and
                    // offset -80; without it remain is 0 and offset -200.
                    remain = Math.max(this.this$0.spinner, -this.this$0.footerHeight);
                }
                int offset = this.this$0.spinner - remain;
                smartRefreshLayout = this.this$0;
                // The touch baseline is shifted by offset, and a synthetic ACTION_DOWN (offset
                // plus twice touchSlop from the last point) then ACTION_MOVE (offset from it) are
                // passed through access$3000 and access$3100.
                if (smartRefreshLayout.isBeingDragged || smartRefreshLayout.nestedScrolling) {
                    if (smartRefreshLayout.isBeingDragged) {
                        smartRefreshLayout.touchY = smartRefreshLayout.lastTouchY;
                        smartRefreshLayout.isBeingDragged = false;
                        // touchSpinner moves by the same offset so later drag math starts from the
                        // reduced spinner.
                        smartRefreshLayout.touchSpinner = smartRefreshLayout.spinner - offset;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    SmartRefreshLayout.access$3000(this.this$0, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 0, this.this$0.lastTouchX, this.this$0.lastTouchY + ((float) offset) + ((float) (this.this$0.touchSlop * 2)), 0));
                    SmartRefreshLayout.access$3100(this.this$0, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 2, this.this$0.lastTouchX, this.this$0.lastTouchY + ((float) offset), 0));
                    if (this.this$0.nestedScrolling) {
                        smartRefreshLayout = this.this$0;
                        smartRefreshLayout.unconsumedScroll = 0;
                    }
                }
                SmartRefreshLayout smartRefreshLayout2 = this.this$0;
                // The footer's delay applies only when the spinner is negative; otherwise the
                // reset is posted without delay.
                smartRefreshLayout2.postDelayed(new SmartRefreshLayout$LoadFinishRunnable$ResetRunnable(this, offset), smartRefreshLayout2.spinner < 0 ? (long) delay : 0);
            }
        } else if (this.val$noMoreData) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }
}
