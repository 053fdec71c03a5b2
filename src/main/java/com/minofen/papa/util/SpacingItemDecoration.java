/*
 * Adds gaps between RecyclerView cells laid out in spanCount columns: every cell gets a bottom
 * gap, and each cell except the first in its row also gets a left gap, with the dp spacing
 * converted to pixels on each call.
 */
package com.minofen.papa.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minofen.papa.application.BaseApplication;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    /** One column: a bottom offset on every cell. */
    public SpacingItemDecoration(int spacing) {
        this(spacing, 1);
    }

    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int space = BaseApplication.getInstance().dpToPx(this.spacing);
        //每行第一列的格子左边距为0，其余格子设左边距；所有格子都设底部间距
        if (parent.getChildLayoutPosition(view) % this.spanCount == 0) {
            outRect.left = 0;
        } else {
            outRect.left = space;
        }
        outRect.bottom = space;
    }
}
