// Stand-in for Pangle's TTNativeExpressAd (com.bytedance.sdk.openadsdk): a loaded banner ad. The
// stand-in never loads one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();
}
