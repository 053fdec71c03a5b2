package com.minofen.papa.widget.smartrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.listener.OnRefreshListener;
import com.minofen.papa.widget.smartrefreshlayout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view. Pulling down when the content is at its top shows a header and, once
 * pulled past the header height, refreshes on release; pulling up when the content is at its end
 * does the same with a footer and loads more. The header or footer stays open until
 * finishRefresh or finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final int touchSlop;
    private final int headerHeight;
    private final TextView header;
    private final TextView footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private int state = STATE_NONE;
    private float downY;
    private boolean dragging;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = makeIndicator(context, Gravity.TOP);
        footer = makeIndicator(context, Gravity.BOTTOM);
    }

    private TextView makeIndicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
                break;
            }
        }
        header.bringToFront();
        footer.bringToFront();
        moveTo(0);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = null;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
    }

    /**
     * The refresh starts on the next frame, so a listener set right after this call still gets
     * onRefresh.
     */
    @Override
    public boolean autoRefresh() {
        if (state != STATE_NONE) {
            return false;
        }
        state = STATE_REFRESHING;
        post(new Runnable() {
            @Override
            public void run() {
                animateTo(headerHeight);
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            animateTo(0);
        }
        return this;
    }

    private boolean canPullDown() {
        return refreshListener != null && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return loadMoreListener != null && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != STATE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                break;
        }
        return false;
    }

    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
            dragging = true;
            downY = ev.getY();
            if (animator != null) {
                animator.cancel();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // Touches no child took: a pull may still start here.
            if (state == STATE_NONE && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return true;
            }
            if (state == STATE_NONE && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                startDrag(ev);
            }
            if (!dragging) {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Resistance: the content follows the finger at half speed.
                float pulled = (ev.getY() - downY) / 2;
                if (pulled > 0 && !canPullDown() || pulled < 0 && !canPullUp()) {
                    pulled = 0;
                }
                moveTo(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (offset >= headerHeight && refreshListener != null) {
            state = STATE_REFRESHING;
            animateTo(headerHeight);
            refreshListener.onRefresh(this);
        } else if (offset <= -headerHeight && loadMoreListener != null) {
            state = STATE_LOADING;
            animateTo(-headerHeight);
            loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Shifts the content by value pixels (down when positive) with the header or footer in the
     * gap it leaves.
     */
    private void moveTo(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value - headerHeight);
        footer.setTranslationY(value + headerHeight);
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        if (state == STATE_REFRESHING) {
            header.setText(R.string.srl_header_refreshing);
        } else {
            header.setText(value >= headerHeight ? R.string.srl_header_release : R.string.srl_header_pulling);
        }
        if (state == STATE_LOADING) {
            footer.setText(R.string.srl_footer_loading);
        } else {
            footer.setText(value <= -headerHeight ? R.string.srl_footer_release : R.string.srl_footer_pulling);
        }
    }
}
