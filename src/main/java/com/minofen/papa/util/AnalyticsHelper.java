/*
 * Sets up MobclickAgent analytics through one lazily created instance: init turns on capture of
 * uncaught exceptions, turns off automatic activity duration tracking so page paths must be
 * reported by hand, and requests online configuration with the stored context.
 */
package com.minofen.papa.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {
    static AnalyticsHelper instance;
    private Context appContext;
    private AnalyticsHelper (Context appContext) {
        this.appContext = appContext;
    }
    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static AnalyticsHelper getInstance(Context appContext) {
        if (instance == null) {
            instance = new AnalyticsHelper(appContext);
        }

        return instance;
    }
    public void init() {
        configureAnalytics();
    }
    public void configureAnalytics() {
        //友盟统计异常Automatic, 开启页面访问路径收集Manual,关闭默认自动收集页面
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.openActivityDurationTrack(false);
        //开启在线参数，友盟可以在线调整参数

        MobclickAgent.updateOnlineConfig(appContext);
    }
}
