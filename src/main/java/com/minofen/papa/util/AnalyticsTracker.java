package com.minofen.papa.util;

import com.minofen.papa.application.BaseApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts the numbered events (e.g. "2001001") through Umeng's MobclickAgent.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId);
    }

    /** A named event of a screen (as the message tab counts its tabs). */
    public void catEvent(android.content.Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    // after a logout the events no longer belong to that user
    public void reset() {
        MobclickAgent.onProfileSignOff();
    }
}
