/*
 * Turns a ListView into a bottom drawer whose layout height follows vertical drags and then snaps
 * to one of three configured heights, or to two when isFixedHeight is set. onTouchEvent decides
 * for each event whether the gesture resizes the view through handleSlide or scrolls the list.
 * handleSlide records the press, resizes on each move via changeHeight, and on release picks a
 * direction with computeSlideState and animates to a target through settle. The heights must be
 * set through the setters before touches arrive, and the optional SlideDrawerListener hears every
 * height change and animation stage.
 */
package com.minofen.papa.widget.slidedrawer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 能够上下滑动的listView
 */
public class ScrollListView extends ListView {

    /**
     * Snap heights in pixels, all 0 until their setters run; changeHeight clamps between minHeight
     * and maxHeight.
     */
    private int minHeight;
    private int mediumHeight;
    private int maxHeight;
    /**
     * Layout params shared by changeHeight, animateHeight and getCurrentHeight; onTouchEvent fills
     * them through getCurrentHeight before any other use.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Display height read once; raw release Y is compared against it to find which band of the
     * screen the finger left in.
     */
    private static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * View-relative press Y used by ACTION_MOVE, while the raw pair below is screen-relative and
     * drives direction and release band.
     */
    private float touchDownY;
    private float touchUpRawY;
    private float touchDownRawY;
    /**
     * Returned by computeSlideState for a short gesture at the medium height or before any settle.
     */
    private SlideState slideState = SlideState.DOWN;
    /**
     * Height last animated to; null until the first settle.
     */
    private SlideParentHeight parentHeightState;
    private boolean isFixedHeight = false;  //为 true 时跳过中间高度，只在最小和最大高度之间切换
    private SlideDrawerListener slideDrawerListener;

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds slide pixels to the current height and clamps into [minHeight, maxHeight], e.g. height
     * 300, slide 50, max 320 gives 320. The listener gets the clamped height but the unclamped
     * slide.
     */
    private void changeHeight(int slide) {
        layoutParams = getLayoutParams();
        int delta = layoutParams.height + slide;
        if (delta < getMinHeight()) {
            layoutParams.height = (getMinHeight());
        } else if (delta > getMaxHeight()) {
            layoutParams.height = (getMaxHeight());
        } else {
            layoutParams.height = (delta);
        }
        setLayoutParams(layoutParams);
        if (slideDrawerListener != null) {
            slideDrawerListener.onHeightChanged(layoutParams.height,slide);
        }
    }


    /**
     * Picks the target after a downward release. With min 200, medium 500, max 900 on a 2000 px
     * screen, a release at 1200 (in 1100 to 1500) goes to medium and one at 1700 goes to min. A
     * release above 1100 matches no band and leaves the height where the drag left it.
     */
    private void settleDown(float rawY) {
        // Two-height mode: any release within the drawer's full extent collapses to the minimum.
        if (isFixedHeight) {
            if (rawY >= (screenHeight - getMaxHeight()) && rawY < screenHeight) {
                animateHeight(getMinHeight());
                parentHeightState = SlideParentHeight.MIN_HEIGHT;
            }
        } else {
            if (rawY >= (screenHeight - getMaxHeight()) && rawY < (screenHeight - getMediumHeight())) {
                animateHeight(getMediumHeight());
                parentHeightState = SlideParentHeight.MEDIUM_HEIGHT;
                return;
            }
            if (rawY >= (screenHeight - getMediumHeight()) && rawY < screenHeight) {
                animateHeight(getMinHeight());
                parentHeightState = SlideParentHeight.MIN_HEIGHT;
                return;
            }
        }
    }

    /**
     * Upward counterpart of settleDown. With the same numbers a release at 1300 expands to max;
     * because the max band reaches down to 2000 - 500 + 200 = 1700 and is tested first, medium is
     * chosen only for releases between 1700 and 2000.
     */
    private void settleUp(float rawY) {
        if (isFixedHeight) {
            if (rawY > (screenHeight - getMaxHeight()) && rawY < screenHeight) {
                animateHeight(getMaxHeight());
                parentHeightState = SlideParentHeight.MAX_HEIGHT;
            }
        } else {
            if (rawY > (screenHeight - getMaxHeight()) && rawY <= (screenHeight - getMediumHeight()+getMinHeight())) {
                animateHeight(getMaxHeight());
                parentHeightState = SlideParentHeight.MAX_HEIGHT;
                return;
            }
            if (rawY > (screenHeight - getMediumHeight()) && rawY < screenHeight) {
                animateHeight(getMediumHeight());
                parentHeightState = SlideParentHeight.MEDIUM_HEIGHT;
                return;
            }
        }
    }

    /**
     * Both branches read touchUpRawY, so it must already hold the release position.
     */
    private void settle(SlideState slideState) {
        if (slideState == SlideState.UP) {
            settleUp(touchUpRawY);
        } else if (slideState == SlideState.DOWN) {
            settleDown(touchUpRawY);
        }
    }


    /**
     * Animates layoutParams.height from its current value to endValue over 200 ms, applying each
     * frame with setLayoutParams. The interpolator 1 - (1 - t)^2 eases out: at t = 0.5 it gives
     * 0.75.
     */
    private void animateHeight(float endValue) {
        final float target = endValue;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new TimeInterpolator() {
            float potints = 1.0f;

            @Override
            public float getInterpolation(float input) {
                return potints - (potints - input) * (potints - input);
            }
        });

        ValueAnimator animator = ValueAnimator.ofFloat(layoutParams.height, endValue);
        animator.setTarget(layoutParams.height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame truncates the float to whole pixels before writing it back into the
                // shared params.
                layoutParams.height = ((Float) animation.getAnimatedValue()).intValue();
                setLayoutParams(layoutParams);
                if (slideDrawerListener != null) {
                    slideDrawerListener.onAnimationUpdated(layoutParams.height, target, animation);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (slideDrawerListener != null) {
                    slideDrawerListener.onSlideStart(layoutParams.height, target, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (slideDrawerListener != null) {
                    slideDrawerListener.onSlideEnd(layoutParams.height, target, animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        Animator customAnimator = null;
        // The assignment inside the condition both fetches and tests the listener's animator,
        // which then plays together with the height animation.
        if (slideDrawerListener != null &&
                (customAnimator = slideDrawerListener.createSlideAnimator(layoutParams.height, endValue, 200)) != null) {
            animatorSet.play(animator).with(customAnimator);
        } else {
            animatorSet.play(animator);
        }
        animatorSet.start();
    }

    /**
     * More than 10 px of raw downward travel is DOWN, more than 10 px upward is UP. Smaller
     * movement toggles from an end height, so a tap at minimum heads UP and at maximum heads DOWN;
     * otherwise the slideState field is returned.
     */
    private SlideState computeSlideState(float touchDown, float touchUp) {
        float delta = touchUp - touchDown;
        if (delta > 10) {
            return SlideState.DOWN;
        } else if (delta < -10) {
            return SlideState.UP;
        } else {
            if (parentHeightState == SlideParentHeight.MIN_HEIGHT) {
                return SlideState.UP;
            }
            if (parentHeightState == SlideParentHeight.MAX_HEIGHT) {
                return SlideState.DOWN;
            }
            return slideState;
        }
    }


    /**
     * ACTION_DOWN stores both press positions, ACTION_MOVE resizes, ACTION_UP settles; other
     * actions such as cancel are ignored, leaving the height where the drag stopped.
     */
    public void handleSlide(MotionEvent event) {
        float delta;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownRawY = event.getRawY();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                // Positive when the finger is above the press point in view coordinates, which
                // grows the view; the float is truncated toward zero.
                delta = touchDownY - currentY;
                changeHeight(Float.valueOf(delta).intValue());
                break;

            case MotionEvent.ACTION_UP:
                touchUpRawY = event.getRawY();
                settle(computeSlideState(touchDownRawY, touchUpRawY));
                break;
            default:
                break;

        }
    }

    /**
     * Fills the shared layoutParams on first use so animateHeight can rely on them.
     */
    public int getCurrentHeight() {
        if (layoutParams == null) {
            layoutParams = getLayoutParams();
        }
        return layoutParams.height;

    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMediumHeight() {
        return mediumHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Below full height every event resizes. At full height the list scrolls unless its first row
     * is visible and flush with the top; then a drag more than 5 px down resizes, more than 5 px
     * up scrolls, and anything within 5 px also goes to handleSlide so the press is recorded.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getCurrentHeight() >= getMaxHeight()) {
            if (getFirstVisiblePosition() == 0) {
                View view = getChildAt(0);
                if (view != null) {
                    if (view.getTop() == 0) {
                        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                            touchDownRawY = ev.getRawY();
                            // Setting the release point equal to the press makes the delta 0, so
                            // ACTION_DOWN always reaches handleSlide.
                            touchUpRawY = touchDownRawY;
                        } else if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
                            touchUpRawY = ev.getRawY();
                        }

                        if ((touchUpRawY - touchDownRawY) > 5) {
                            handleSlide(ev);
                            return true;
                        } else if ((touchUpRawY - touchDownRawY) < -5) {
                            return super.onTouchEvent(ev);
                        } else {
                            handleSlide(ev);
                            return true;
                        }
                    } else {
                        return super.onTouchEvent(ev);
                    }
                } else {
                    return super.onTouchEvent(ev);
                }
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            handleSlide(ev);
            return true;
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMediumHeight(int mediumHeight) {
        this.mediumHeight = mediumHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setSlideDrawerListener(SlideDrawerListener slideDrawerListener) {
        this.slideDrawerListener = slideDrawerListener;
    }

    public enum SlideState {
        UP,
        DOWN
    }

    public enum SlideParentHeight {
        MIN_HEIGHT,
        MEDIUM_HEIGHT,
        MAX_HEIGHT
    }
}
