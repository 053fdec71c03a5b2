package com.minofen.papa.widget.huaweiad;

/**
 * Told when the ad shown in an ad container is tapped.
 */
public interface AdCallback {
    void onAdClick();
}
