/*
 * Custom View that draws a row of small circles as a page indicator for a ViewFlow, with one
 * circle in a second paint marking the current scroll position. Paints come from XML attributes or
 * white defaults via initPaints. The ViewFlow reports scroll offsets through onScrolled, which
 * stores the horizontal offset and the flow width and triggers a redraw; onDraw turns that offset
 * into a sliding position for the active circle. When a fade-out duration is configured, each
 * scroll restarts a FadeOutTask, and the view sets itself GONE when its fade animation ends; the
 * next scroll makes it visible again.
 */
package com.minofen.appbasemodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.minofen.appbasemodule.StyleableRes;

public class CircleFlowIndicator extends View implements Animation.AnimationListener, FlowIndicator {
    /**
     * Supplies the circle count and width; until it is set, drawing and measuring assume three
     * circles.
     */
    private ViewFlow viewFlow;

    /**
     * The Constant STROKE.
     */
    private static final int STROKE = 0;

    /**
     * The Constant FILL.
     */
    private static final int FILL = 1;

    /**
     * The active paint.
     */
    private final Paint activePaint;

    /**
     * The inactive paint.
     */
    private final Paint inactivePaint;

    /**
     * The active position.
     */
    private int activePosition = 0;

    /**
     * The radius.
     */
    private float radius = 4;

    /**
     * The fade out duration.
     */
    int fadeOutDuration = 0;

    /**
     * The fade task.
     */
    private FadeOutTask fadeTask;

    /**
     * The flow width.
     */
    private int flowWidth = 0;

    /**
     * The fade animation.
     */
    Animation fadeAnimation;

    /**
     * The animation listener.
     */
    public Animation.AnimationListener animationListener = this;

    /**
     * The centered.
     */
    private boolean centered = false;

    /**
     * Instantiates a new circle flow indicator.
     *
     * @param context the context
     */
    public CircleFlowIndicator(Context context) {
        // Code-built indicators use a filled white active circle over stroked white inactive ones.
        super(context);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaints(Color.WHITE, Color.WHITE, FILL, STROKE);
    }

    /**
     * Instantiates a new circle flow indicator.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CircleFlowIndicator);
        int activeType = typedArray.getInt(StyleableRes.CircleFlowIndicator_activeType, FILL);
        int activeColor = typedArray.getColor(StyleableRes.CircleFlowIndicator_activeColor, Color.WHITE);
        int inactiveType = typedArray.getInt(StyleableRes.CircleFlowIndicator_inactiveType, STROKE);
        // Color.TRANSPARENT is 0, so the default inactive color is 0x44FFFFFF, white at low alpha.
        int inactiveColor = typedArray.getColor(StyleableRes.CircleFlowIndicator_inactiveColor,
                Color.TRANSPARENT + 0x44FFFFFF);
        // The default radius of 4 is in pixels, since getDimension returns pixel values.
        radius = typedArray.getDimension(StyleableRes.CircleFlowIndicator_radius, 4);
        fadeOutDuration = typedArray.getInt(StyleableRes.CircleFlowIndicator_fadeOut, 0);
        centered = typedArray.getBoolean(StyleableRes.CircleFlowIndicator_centered, false);
        initPaints(activeColor, inactiveColor, activeType, inactiveType);
    }

    /**
     * Inits the paints.
     *
     * @param activeColor  the active color
     * @param inactiveColor the inactive color
     * @param activeType   the active type
     * @param inactiveType the inactive type
     */
    private void initPaints(int activeColor, int inactiveColor, int activeType, int inactiveType) {
        // Any value other than FILL, including unknown ones, falls to STROKE for inactive circles.
        switch (inactiveType) {
            case FILL:
                inactivePaint.setStyle(Paint.Style.FILL);
                break;
            case STROKE:
            default:
                inactivePaint.setStyle(Paint.Style.STROKE);
        }

        inactivePaint.setColor(inactiveColor);
        // Here the default is reversed: anything other than STROKE gives a filled active circle.
        switch (activeType) {
            case STROKE:
                activePaint.setStyle(Paint.Style.STROKE);
                break;

            case FILL:
            default:
                activePaint.setStyle(Paint.Style.FILL);
        }

        activePaint.setColor(activeColor);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a ViewFlow three placeholder circles are drawn, matching measureWidth.
        int count = 3;
        if (viewFlow != null) {
            count = this.viewFlow.getViewsCount();
        }
        // Circle centres are spaced 3 radii apart: one diameter plus a gap of one radius.
        float circleOffset = radius * 2 + radius;
        float left = 0;

        int start = getPaddingLeft();
        // The inactive circles are drawn first so the active one paints on top of them.
        for (int iLoop = 0; iLoop < count; iLoop++) {
            canvas.drawCircle(start + radius + (iLoop * circleOffset) + left, getPaddingTop() + radius, radius,
                    inactivePaint);
        }

        // Maps the flow's horizontal scroll offset to a circle offset by scaling by one spacing
        // per flow width; e.g. radius 4, width 480, offset 960 gives 960 * 12 / 480 = 24, the
        // centre of the third circle. A zero width, as before layout, keeps it on the first
        // circle.
        left += (flowWidth != 0 ? activePosition * (radius * 2 + radius) / flowWidth : 0);
        canvas.drawCircle(start + radius + left, getPaddingTop() + radius, radius, activePaint);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.minofen.appbasemodule.ui.widget.FlowIndicator#onSwitched(android.view.View, int)
     */
    @Override
    public void onSwitched(View view, int position) {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.minofen.appbasemodule.ui.widget.FlowIndicator#setViewFlow(com.minofen.appbasemodule.ui.widget.ViewFlow)
     */
    @Override
    public void setViewFlow(ViewFlow view) {
        // Showing the indicator for a new flow starts or restarts the fade countdown.
        startFadeTask();
        this.viewFlow = view;
        // getWidth is 0 if the flow has not been laid out yet; onScrolled refreshes this value.
        flowWidth = viewFlow.getWidth();
        invalidate();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.minofen.appbasemodule.ui.widget.FlowIndicator#onScrolled(int, int, int, int)
     */
    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        // Undoes the GONE set by onAnimationEnd, so scrolling brings a faded indicator back.
        setVisibility(View.VISIBLE);
        startFadeTask();
        // Only the horizontal offset h is used; the vertical and previous offsets are ignored.
        activePosition = h;
        // Assumes setViewFlow has already been called, since viewFlow is read without a check.
        flowWidth = viewFlow.getWidth();
        invalidate();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Measure width.
     *
     * @param measureSpec the measure spec
     * @return the int
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // An exact spec is used as given; otherwise the width is computed from the content.
        if (specMode ==MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int count = 3;
            if (viewFlow != null) {
                count = this.viewFlow.getViewsCount();
            }

            // count diameters plus count - 1 one-radius gaps, plus one pixel and horizontal
            // padding; e.g. 3 circles of radius 4 give 24 + 8 + 1 = 33 before padding.
            result = (int) (count * 2 * radius + (count - 1) * radius + 1 + getPaddingLeft() + getPaddingRight());
            // Under AT_MOST the computed width is clipped to the parent's limit; UNSPECIFIED keeps
            // it as is.
            if (specMode ==MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Measure height.
     *
     * @param measureSpec the measure spec
     * @return the int
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // One diameter plus a pixel and vertical padding; radius 4 gives 9 before padding.
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Sets the fill color.
     *
     * @param color the new fill color
     */
    public void setFillColor(int color) {
        // Despite the name, this recolors the active circle's paint whatever its style.
        activePaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the stroke color.
     *
     * @param color the new stroke color
     */
    public void setStrokeColor(int color) {
        // Despite the name, this recolors the inactive circles' paint whatever its style.
        inactivePaint.setColor(color);
        invalidate();
    }

    /**
     * Start fade task.
     */
    private void startFadeTask() {
        // A duration of 0, the default, disables fading entirely.
        if (fadeOutDuration > 0) {
            // A task that is still running has its timer reset instead of being replaced, so only
            // one countdown runs at a time.
            if (fadeTask != null && fadeTask.running) {
                fadeTask.resetTimer();
            } else {
                fadeTask = new FadeOutTask(this);
                fadeTask.execute();
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the indicator once the fade animation finishes; onScrolled shows it again.
        setVisibility(View.GONE);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
