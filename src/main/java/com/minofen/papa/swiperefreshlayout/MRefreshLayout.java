/*
 * Pull-to-refresh layout that also loads more items when the user drags up at the bottom of a
 * ListView. dispatchTouchEvent records the press and release heights, and canLoadMore and
 * triggerLoad serve the ScrollListener attached in setChildView. The loading flag blocks a second
 * load until setLoading(false) ends it and clears the recorded heights.
 */
package com.minofen.papa.swiperefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class MRefreshLayout extends SwipeRefreshLayout {

    /**
     * The system's scaled minimum drag distance, used as the least upward pull that counts.
     */
    private final int touchSlop; //滑动距离及坐标
    private float downY, upY;
    private ListView listView;
    private OnLoadListener loadListener;
    private boolean loading = false;// 标记，保证只有一次加载动作

    /**
     * 构造函数
     * @param context  上下文
     */
    public MRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     * @param context  上下文
     * @param attrs  属性
     */
    public MRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 设置加载更多的listview
     * @param listView 加载更多的listview
     */
    public void setChildView(ListView listView) {
        this.listView = listView;
        this.listView.setOnScrollListener(new ScrollListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                upY = event.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    final boolean canLoadMore() {
        // Example: downY 800 and upY 760 with a touchSlop of 16 give a 40 px upward pull, enough
        // if the last row is fully shown and no load is running.
        return isAtListBottom() && !loading && isPullDistanceEnough();
    }

    private boolean isAtListBottom() {
        // The last adapter position must be visible and the last child's bottom must not pass the
        // list's height, so a partly shown last row does not count.
        return listView.getCount() > 0 && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight();
    }

    private boolean isPullDistanceEnough() {
        return (this.downY - this.upY) >= touchSlop;
    }

    final void triggerLoad() {
        if (loadListener != null) {
            setLoading(true);
        }
    }

    /**
     * 设置正在加载
     * @param loading 是否在加载
     */
    public void setLoading(boolean loading) {
        // Without a list nothing changes, not even the loading flag.
        if (listView == null) {
            return;
        }

        this.loading = loading;
        // Starting a load stops the refresh spinner, jumps to the last row and calls onLoadMore,
        // so a listener must be set first.
        if (loading) {
            if (isRefreshing()) {
                setRefreshing(false);
            }
            listView.setSelection(listView.getAdapter().getCount() - 1);
            loadListener.onLoadMore();
        } else {// 加载结束
            downY = 0;
            upY = 0;// 归零
        }
    }

    /**
     * 设置加载监听器
     * @param mOnLoadListener 加载监听器
     */
    public void setOnLoadListener(OnLoadListener mOnLoadListener) {
        this.loadListener = mOnLoadListener;
    }
}
