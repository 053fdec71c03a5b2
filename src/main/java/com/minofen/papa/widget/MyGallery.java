/*
 * Gallery that stops its parents from taking its touch events and slows horizontal flings to a
 * third of their speed. Each fling sets a static flag shared by all instances and reposts a
 * delayed task, so the task runs only 300 ms after the last fling.
 */
package com.minofen.papa.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.minofen.papa.util.LogUtil;

/**
 * 自定义画廊
 */
public class MyGallery extends Gallery {

    GalleryItemListener itemSelectedListener;

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initListener installs it.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new GallerySelectionListener(this);

    public MyGallery(Context context) {
        this(context, null);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    private void initListener() {
        setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * Static, so a fling in any instance sets it; this class only ever sets it to true.
     */
    static boolean flinging;

    //覆盖响应事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event, so an enclosing scrolling parent cannot intercept drags meant
        // for the gallery.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtil.log("--------------velocityX-----------------+" + velocityX);
        flinging = true;
        scheduleDismissOnScreenControls();
        // For example, 1500 px/s becomes 500, so one fling moves past fewer items.
        return super.onFling(e1, e2, velocityX / 3, velocityY);
    }

    final void scheduleDismissOnScreenControls() {
        LogUtil.log("--------------scheduleDismissOnScreenControls-----------------");
        handler.removeCallbacks(dismissControlsTask);
        // Removing first restarts the 300 ms wait on repeated flings instead of queuing several
        // tasks.
        handler.postDelayed(dismissControlsTask, 300);
    }

    private Runnable dismissControlsTask = new ControlsDismissTask(this);

    /**
     * Static, so one Handler serves all instances; it is bound to the Looper of the thread that
     * first loads the class.
     */
    private static Handler handler = new Handler();

    /** Whether a fling of a MyGallery is still settling. */
    public static boolean isScrolling() {
        return flinging;
    }

    public void setItemSelectedListener(GalleryItemListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }


}
