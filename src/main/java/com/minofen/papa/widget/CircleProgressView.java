package com.minofen.papa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The send ring of a sample chat's emoji panel: each emoji picked restarts it; when it has run
 * round (or is completed at once) the emoji picked so far are sent.
 */
public class CircleProgressView extends View {

    /** Sends what was picked. */
    public interface SenderListener {
        void sendMessage();
    }

    private static final long DURATION = 2000L;
    private static final long STEP = 100L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private SenderListener listener;
    private long elapsed = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += STEP;
            if (elapsed >= DURATION) {
                completeProgress();
            } else {
                invalidate();
                postDelayed(this, STEP);
            }
        }
    };

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFFFF5A5F);
    }

    public void setSenderListener(SenderListener listener) {
        this.listener = listener;
    }

    /** Starts the ring again from the top. */
    public void resetProgress() {
        removeCallbacks(tick);
        elapsed = 0;
        invalidate();
        postDelayed(tick, STEP);
    }

    /** Ends the ring now and sends. */
    public void completeProgress() {
        removeCallbacks(tick);
        elapsed = -1;
        invalidate();
        if (listener != null) {
            listener.sendMessage();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (elapsed < 0) {
            return;
        }
        oval.set(3, 3, getWidth() - 3, getHeight() - 3);
        canvas.drawArc(oval, -90, 360f * (DURATION - elapsed) / DURATION, false, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
