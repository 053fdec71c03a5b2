package com.minofen.papa.swiperefreshlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;

/**
 * A row of a SwipeMenuListView: the adapter's row over the whole width, and to its right, out of sight
 * until the row is swiped, the right items of its menu.
 */
final class SwipeMenuLayout extends ViewGroup {
    final View content;
    final int menuWidth;
    int position;

    SwipeMenuLayout(View content, SwipeMenu menu, final SwipeMenuListView list) {
        super(content.getContext());
        this.content = content;
        addView(content);
        int width = 0;
        for (int i = 0; i < menu.getRightItems().size(); i++) {
            SwipeMenuItem item = menu.getRightItems().get(i);
            TextView view = new TextView(getContext());
            view.setId(R.id.swipe_menu_item);
            view.setText(item.getTitle());
            view.setBackgroundColor(item.getBackground());
            view.setTextColor(0xFFFFFFFF);
            view.setGravity(android.view.Gravity.CENTER);
            view.setLayoutParams(new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            final int index = i;
            final SwipeMenu itemMenu = menu;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.onMenuItemClick(SwipeMenuLayout.this, itemMenu, index);
                }
            });
            addView(view);
            width += item.getWidth();
        }
        menuWidth = width;
    }

    void open(boolean open) {
        scrollTo(open ? menuWidth : 0, 0);
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            item.measure(MeasureSpec.makeMeasureSpec(item.getLayoutParams().width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
