/*
 * A ListView that sizes itself to show all its rows and ignores drag moves, so it never scrolls by
 * itself.
 */
package com.minofen.papa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoSlideListView extends ListView {

	public NoSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，展开显示全部条目
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true marks the move as handled without passing it on; taps still reach the
			// list.
			return true;// 禁止ListView进行滑动
		}
		return super.dispatchTouchEvent(ev);
	}
}
