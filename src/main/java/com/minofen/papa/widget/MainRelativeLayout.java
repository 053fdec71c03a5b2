/*
 * RelativeLayout that gives way to a DragLayout. While that layout is in any status other than
 * Close, this layout intercepts every touch, and a release closes the layout and consumes the
 * event. setDragLayout must be called before the first touch, because both touch handlers call it.
 * The remaining overrides only pass through to the superclass.
 */
package com.minofen.papa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MainRelativeLayout extends RelativeLayout {

    private DragLayout dragLayout;

    public MainRelativeLayout(Context context) {
        super(context);
    }

    public MainRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setDragLayout(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting sends the whole gesture to onTouchEvent instead of the children.
        if (dragLayout.getStatus() != DragLayout.Status.Close) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // If the status is Close there is no break here, so control falls through to the
                // default handling.
                if (dragLayout.getStatus() != DragLayout.Status.Close) {
                    dragLayout.close();
                    result = true;
                    break;
                }
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }
}
