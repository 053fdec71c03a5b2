/*
 * Stacks its children so that the first shows at full height and each later child shows as a 35 dp
 * strip below the one before it. onMeasure sets each child's top margin and click listener. A
 * click on any child except the last highlights that child and starts a translationY animation. As
 * that animation starts, the listener removes the child and adds it again, so it becomes the last
 * child and is drawn on top. The animating flag blocks further clicks until that animation ends,
 * and onLayout lets only the last child's btn_drawer view take clicks.
 */
package com.minofen.papa.widget.viewswitch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.minofen.papa.R;

public class ViewSwitcher extends FrameLayout {
    /**
     * Set to true when a switch starts and set back to false only in onAnimationEnd; while it is
     * true, every click is ignored.
     */
    private boolean animating;
    private Context context;

    /**
     * Measured in dp. It is both the visible strip height of each child after the first and the
     * step between the children's top margins.
     */
    private static final int PEEK_OFFSET = 35;

    public ViewSwitcher(Context context) {
        this(context, null);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Child i gets a top margin of 35 dp × i, so child 2 starts 70 dp down. The height adds
        // the first child's measured height plus 35 dp for each other child. Listeners are rebuilt
        // on every pass, so each captured index matches the child's current position after a
        // reorder.
        int count = getChildCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childHeight = child.getMeasuredHeight();
            if (i != 0) {
                childHeight = dpToPx(context, PEEK_OFFSET);
            }
            totalHeight += childHeight;
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(0, dpToPx(context, PEEK_OFFSET * i), 0, 0);
            child.setLayoutParams(params);
            final int index = i;
            child.setOnClickListener(createClickListener(child, index));
        }
        super.onMeasure(widthMeasureSpec, totalHeight);
    }

    private OnClickListener createClickListener(final View operateView, final int index) {

        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animating) return;
                // A click on the last child, which is already on top, changes nothing; with a
                // single child no switch can happen.
                int topIndex = getChildCount() - 1;
                if (index != topIndex) {
                    animating = true;
                    for (int i = 0; i <= topIndex; i++) {
                        if (i == index) {
                            getChildAt(i).setBackgroundResource(R.drawable.btn_drawer_sel);
                        } else {
                            getChildAt(i).setBackgroundResource(R.drawable.btn_drawer_nor);
                        }
                    }
                    // A click on child 0 animates every child, while a click on a middle child
                    // animates only that child and those above it.
                    if (index == 0) {
                        animateAll();
                    } else if (index < topIndex) {
                        animateFrom(index, operateView);
                    }
                }
            }

            public void animateAll() {
                AnimatorSet set = new AnimatorSet();
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    ObjectAnimator animator;
                    if (i == 0) {
                        // With 3 children, child 0 starts 70 dp above its resting place and slides
                        // down to 0. Only this animator carries the listener, so the reorder and
                        // the flag reset each run once per switch.
                        float offset = dpToPx(context, (count - 1) * -PEEK_OFFSET);
                        animator = ObjectAnimator.ofFloat(child, "translationY", offset, 0.0F);
                        animator.addListener(createAnimatorListener(index, operateView, count));
                    } else {
                        // Every other child runs from its getY() minus (i − 1) × 35 dp to a point
                        // 35 dp higher than that.
                        float offset = dpToPx(context, (i - 1) * PEEK_OFFSET);
                        animator = ObjectAnimator.ofFloat(child, "translationY"
                                , child.getY() - offset, child.getY() - offset - dpToPx(context, PEEK_OFFSET));
                    }
                    if (animator != null) {
                        animator.setDuration(300);
                        set.play(animator);
                    }
                }
                set.start();
            }

            public void animateFrom(int from, View dropView) {
                AnimatorSet set = new AnimatorSet();
                int count = getChildCount();
                for (int i = from; i < count; i++) {
                    View child = getChildAt(i);
                    ObjectAnimator animator;
                    if (i == from) {
                        // The clicked child starts (count − i − 1) × 35 dp higher; with 4 children
                        // and i = 1, that is 70 dp.
                        float offset = dpToPx(context, (count - i - 1) * -PEEK_OFFSET);
                        animator = ObjectAnimator.ofFloat(child, "translationY", offset, 0.0F);
                        animator.addListener(createAnimatorListener(i, dropView, count));
                    } else {
                        float offset = dpToPx(context, (i - 1) * PEEK_OFFSET);
                        animator = ObjectAnimator.ofFloat(child, "translationY"
                                , child.getY() - offset, child.getY() - offset - dpToPx(context, PEEK_OFFSET));
                    }
                    if (animator != null) {
                        animator.setDuration(300);
                        set.play(animator);
                    }
                }
                set.start();
            }
        };
    }

    private Animator.AnimatorListener createAnimatorListener(final int from, final View finalOperateView, final int count) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Re-adding moves the selected view to the top of the stack
                removeView(finalOperateView);
                addView(finalOperateView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the selected child's animation is what lets clicks through again.
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each child must contain a view with the id btn_drawer. Only the last child's btn_drawer
        // is made clickable, and the others are set to non-clickable.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == count - 1) {
                child.findViewById(R.id.btn_drawer).setClickable(true);
            } else {
                child.findViewById(R.id.btn_drawer).setClickable(false);
            }
        }
    }

    public static int dpToPx(Context context, float dp){
        // Rounds to the nearest pixel for positive values; for example, 35 dp at density 2.0 gives
        // (int)(70.5) = 70. Negative values truncate toward zero, so −70 dp gives (int)(−139.5) =
        // −139.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f) ;
    }
}
