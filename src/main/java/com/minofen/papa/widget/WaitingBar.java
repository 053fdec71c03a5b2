/*
 * Horizontal, centred row of three dot images built in every constructor. Each dot is sized to the
 * first dot's bitmap and has a 10px margin on every side. When the row is built, this bar is
 * handed to a WaitingHandler, which is sent message 0.
 */
package com.minofen.papa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minofen.papa.R;

public class WaitingBar extends LinearLayout {

    private Context context;
    int dotCount = 3;

    public WaitingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public WaitingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    public WaitingBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        // This bitmap is decoded only for its size, which is used for all three dots.
        Bitmap dot1 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_wait_dot_1);

        // One LayoutParams instance is shared by all three dots, so they have the same size and
        // margins.
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dot1.getWidth(), dot1.getHeight());
        int margin = 10;
        dotParams.leftMargin = margin;
        dotParams.rightMargin = margin;
        dotParams.bottomMargin = margin;
        dotParams.topMargin = margin;

        addDot(dotParams, R.mipmap.icon_wait_dot_1);
        addDot(dotParams, R.mipmap.icon_wait_dot_2);
        addDot(dotParams, R.mipmap.icon_wait_dot_3);

        // A WaitingHandler is made for this bar and sent an empty message 0 before the constructor
        // returns.
        new WaitingHandler(this).sendEmptyMessage(0);
    }

    private void addDot(LinearLayout.LayoutParams dotParams, int resId) {
        ImageView dot = new ImageView(context);
        dot.setLayoutParams(dotParams);
        // Set as the background, so the image is stretched to the shared params size.
        dot.setBackgroundResource(resId);
        addView(dot);
    }
}
