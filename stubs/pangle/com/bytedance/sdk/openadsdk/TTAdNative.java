// Stand-in for Pangle's ad loader TTAdNative (com.bytedance.sdk.openadsdk). There is no ad service
// here: every load tells the listener onError (no ad) on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {

    static final int NO_AD = -1;

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        noAd(slot, listener);
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        noAd(slot, listener);
    }

    private static void noAd(final AdSlot slot, final ErrorListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad for " + slot.getCodeId() + ": no ad service here");
            }
        });
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
