package com.minofen.papa.widget.huaweiad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Container the ad SDK view is added to. With no ad in it, it shows nothing. A tap on the ad
 * calls the AdCallback; the touch still reaches the ad view.
 */
public class HuaweiAd1ViewGroup extends FrameLayout {
    private AdCallback adCallback;
    private float downX;
    private float downY;

    public HuaweiAd1ViewGroup(Context context) {
        super(context);
    }

    public HuaweiAd1ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuaweiAd1ViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(ev.getX() - downX) <= slop && Math.abs(ev.getY() - downY) <= slop;
                if (tap && getChildCount() > 0 && adCallback != null) {
                    adCallback.onAdClick();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
