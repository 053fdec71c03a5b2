package com.minofen.papa.widget.huaweiad;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ad slot of the friend-day feed; it behaves as HuaweiAd1ViewGroup.
 */
public class HuaweiAd3ViewGroup extends HuaweiAd1ViewGroup {

    public HuaweiAd3ViewGroup(Context context) {
        super(context);
    }

    public HuaweiAd3ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuaweiAd3ViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
