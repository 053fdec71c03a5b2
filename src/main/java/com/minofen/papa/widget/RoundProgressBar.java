package com.minofen.papa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round help button of the older main screen. Its show mode tells its state (the alarm
 * screen uses 21 waiting for a tap, 20 entered); the circle is drawn in the colour of the state.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int showMode;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowTimeMode(int showMode) {
        this.showMode = showMode;
        postInvalidate();
    }

    public int getShowMode() {
        return showMode;
    }

    /** Whether the point, in this view's coordinates, is inside the circle. */
    public boolean isTouchInside(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        return dx * dx + dy * dy <= r * r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(showMode == 20 ? 0xFF4CAF50 : isEnabled() ? 0xFFFF3B30 : 0xFF9E9E9E);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
