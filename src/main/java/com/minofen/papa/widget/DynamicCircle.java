package com.minofen.papa.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Countdown ring shown before a warning is sent: the ring empties over DURATION and the seconds
 * left are drawn in the middle. start() runs it; cancel() stops it without telling the listener.
 */
public class DynamicCircle extends View {

    private static final long DURATION = 5000;

    private Paint ringPaint;
    private Paint textPaint;
    private RectF ringRect = new RectF();
    private ValueAnimator animator;
    private float progress = 1f;
    private boolean cancelled;
    private AnimatorFinishListener finishListener;

    public DynamicCircle(Context context) {
        this(context, null);
    }

    public DynamicCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48 * density);
    }

    public void setAnimatorFinishListener(AnimatorFinishListener listener) {
        finishListener = listener;
    }

    public void start() {
        cancelled = false;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && finishListener != null) {
                    finishListener.onAnimatorFinish();
                }
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        ringRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        int seconds = (int) Math.ceil(progress * DURATION / 1000f);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(seconds), getWidth() / 2f, y, textPaint);
    }
}
