// Stand-in for Pangle's TTSplashAd (com.bytedance.sdk.openadsdk): a loaded splash ad. The stand-in
// never loads one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    View getSplashView();

    void setNotAllowSdkCountdown();
}
