package com.minofen.papa.widget.ninelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The photos of a feed row, three to a row: all of them when set to show all, else the first nine.
 */
public class PPNineGridLayout extends LinearLayout {

    private static final int COLUMNS = 3;
    private static final int MAX_SHOWN = 9;

    private boolean showAll;

    public PPNineGridLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PPNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setUrlList(List<String> urls) {
        removeAllViews();
        int count = showAll ? urls.size() : Math.min(urls.size(), MAX_SHOWN);
        int size = (int) (getResources().getDisplayMetrics().density * 80);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LayoutParams(size, size));
            Glide.with(getContext()).load(urls.get(i)).into(image);
        }
    }
}
