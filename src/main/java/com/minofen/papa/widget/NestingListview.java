package com.minofen.papa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that grows to show all its rows, for use inside a scrolling parent.
 */
public class NestingListview extends ListView {

    public NestingListview(Context context) {
        super(context);
    }

    public NestingListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestingListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the largest height, so every item is laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
