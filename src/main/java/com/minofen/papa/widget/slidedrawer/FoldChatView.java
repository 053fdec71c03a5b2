package com.minofen.papa.widget.slidedrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Bottom sheet whose height the user drags between a minimum and a maximum. On release it
 * settles at the maximum when dragged up and at the minimum when dragged down. While fully
 * open, a drag inside it scrolls its content first; only a downward drag with the content at
 * its top folds the sheet.
 */
public class FoldChatView extends RelativeLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private int minHeight;
    private int maxHeight;
    private SlideHeightListener foldListener;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean movingUp;
    private ValueAnimator animator;

    public FoldChatView(Context context) {
        this(context, null);
    }

    public FoldChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setFoldListener(SlideHeightListener foldListener) {
        this.foldListener = foldListener;
    }

    public void setInitialHeight(int height) {
        applyHeight(height);
    }

    public int getCurrentHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getHeight();
    }

    private void applyHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean open = getCurrentHeight() >= maxHeight;
                    // Fully open: only fold when pulled down and the content cannot scroll up.
                    if (!open || (dy > 0 && !canScrollUp(this, ev.getRawX(), ev.getRawY()))) {
                        startDrag(ev.getRawY());
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getRawY() - downY) > touchSlop) {
                    startDrag(ev.getRawY());
                }
                if (dragging) {
                    int delta = (int) (lastY - ev.getRawY());
                    movingUp = delta > 0 || (delta == 0 && movingUp);
                    lastY = ev.getRawY();
                    int height = Math.max(minHeight, Math.min(maxHeight, getCurrentHeight() + delta));
                    applyHeight(height);
                    if (foldListener != null) {
                        foldListener.onHeightChanged(height, delta);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle(movingUp ? maxHeight : minHeight);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float y) {
        dragging = true;
        lastY = y;
        movingUp = y < downY;
        if (animator != null) {
            animator.cancel();
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        if (foldListener != null) {
            foldListener.onSlideStateChanged(STATE_DRAGGING);
        }
    }

    private void settle(final int target) {
        if (foldListener != null) {
            foldListener.onSlideStateChanged(STATE_SETTLING);
        }
        animator = ValueAnimator.ofInt(getCurrentHeight(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                applyHeight(height);
                if (foldListener != null) {
                    foldListener.onSlideAnimating(height, target, animation);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                applyHeight(target);
                if (foldListener != null) {
                    foldListener.onSlideSettled(target, target, animation);
                    foldListener.onSlideStateChanged(STATE_IDLE);
                }
            }
        });
        animator.start();
    }

    /**
     * Whether a view under the raw point, inside parent, can still scroll towards its top.
     */
    private static boolean canScrollUp(ViewGroup parent, float rawX, float rawY) {
        int[] location = new int[2];
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getLocationOnScreen(location);
            if (rawX < location[0] || rawX >= location[0] + child.getWidth()
                    || rawY < location[1] || rawY >= location[1] + child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && canScrollUp((ViewGroup) child, rawX, rawY)) {
                return true;
            }
        }
        return false;
    }
}
