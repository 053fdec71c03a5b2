package com.minofen.papa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery icon: an outline with a cap and a fill for the power level (0-100). The fill is red
 * at 20 or below and the default colour (green unless set) above; while charging it is blue. The level can also be written in
 * the middle.
 */
public class BatteryView extends View {
    private static final int COLOR_OUTLINE = Color.parseColor("#666666");
    private static final int COLOR_LOW = Color.parseColor("#FF3B30");
    private static final int COLOR_CHARGING = Color.parseColor("#3087D7");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private BatteryOrientation orientation = BatteryOrientation.HORIZONTAL;
    private int power = 0;
    private boolean charging;
    private boolean showNum = true;
    private int defaultColor = Color.parseColor("#4CD964");

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBatteryOrientation(BatteryOrientation orientation) {
        this.orientation = orientation;
        invalidate();
    }

    /**
     * Fill colour above the low level when not charging.
     */
    public void setDefaultColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
        invalidate();
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setPower(int power, boolean charging) {
        this.power = Math.max(0, Math.min(100, power));
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        boolean vertical = orientation == BatteryOrientation.VERTICAL;
        float stroke = Math.max(1f, Math.min(w, h) / 12f);
        float cap = (vertical ? h : w) / 10f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_OUTLINE);
        // The cap sits on top when vertical and on the right when horizontal.
        if (vertical) {
            rect.set(left + w / 3f, top, left + w * 2f / 3f, top + cap);
        } else {
            rect.set(left + w - cap, top + h / 3f, left + w, top + h * 2f / 3f);
        }
        canvas.drawRect(rect, paint);

        RectF body = vertical ? new RectF(left, top + cap, left + w, top + h)
                : new RectF(left, top, left + w - cap, top + h);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        rect.set(body.left + stroke / 2, body.top + stroke / 2, body.right - stroke / 2,
                body.bottom - stroke / 2);
        canvas.drawRect(rect, paint);

        float inset = stroke * 1.5f;
        RectF inner = new RectF(body.left + inset, body.top + inset, body.right - inset,
                body.bottom - inset);
        float ratio = power / 100f;
        if (vertical) {
            rect.set(inner.left, inner.bottom - inner.height() * ratio, inner.right, inner.bottom);
        } else {
            rect.set(inner.left, inner.top, inner.left + inner.width() * ratio, inner.bottom);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(charging ? COLOR_CHARGING : (power <= 20 ? COLOR_LOW : defaultColor));
        canvas.drawRect(rect, paint);

        if (showNum) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Math.min(body.width(), body.height()) / 2f);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(String.valueOf(power), body.centerX(),
                    body.centerY() - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    public enum BatteryOrientation {
        HORIZONTAL, VERTICAL
    }
}
