package com.minofen.papa.widget.banner.listener;

/**
 * Told which page of a Banner was tapped, from 0.
 */
public interface OnBannerClickListener {
    void onBannerClick(int position);
}
