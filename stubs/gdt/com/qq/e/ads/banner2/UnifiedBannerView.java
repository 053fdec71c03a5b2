// Stand-in for Tencent GDT's banner view (com.qq.e.ads.banner2.UnifiedBannerView). There is no ad
// service here: it stays empty and loadAD tells the listener onNoAD on the main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(-1, "no ad for " + posId + ": no ad service here"));
                }
            }
        });
    }

    /** After this the view reports nothing more. */
    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
