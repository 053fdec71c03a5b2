package com.minofen.papa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A side menu over the main content: its first child is the menu, the second the content. A swipe
 * to the right opens the menu (while dragging is enabled), a swipe to the left or close() shuts
 * it.
 */
public class DragLayout extends FrameLayout {
    /** Whether the menu is shut or shown. */
    public enum Status {
        Close, Open
    }

    private DragListener dragListener;
    private boolean dragEnable = true;
    private boolean open;
    private final GestureDetector detector;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX > 0) {
                    open();
                } else {
                    close();
                }
                return true;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu().setVisibility(GONE);
    }

    private View menu() {
        return getChildAt(0);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public Status getStatus() {
        return open ? Status.Open : Status.Close;
    }

    public void open() {
        if (open) {
            return;
        }
        open = true;
        menu().setVisibility(VISIBLE);
        menu().bringToFront();
        if (dragListener != null) {
            dragListener.onMenuSlide(1);
            dragListener.onMenuOpened();
        }
    }

    public void close() {
        if (!open) {
            return;
        }
        open = false;
        menu().setVisibility(GONE);
        if (dragListener != null) {
            dragListener.onMenuSlide(0);
            dragListener.onMenuClosed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragEnable && detector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (dragEnable && detector.onTouchEvent(event)) || super.onTouchEvent(event);
    }
}
