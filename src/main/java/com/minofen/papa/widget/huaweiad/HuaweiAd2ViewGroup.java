package com.minofen.papa.widget.huaweiad;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner-sized ad container; it behaves as HuaweiAd1ViewGroup.
 */
public class HuaweiAd2ViewGroup extends HuaweiAd1ViewGroup {

    public HuaweiAd2ViewGroup(Context context) {
        super(context);
    }

    public HuaweiAd2ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuaweiAd2ViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
