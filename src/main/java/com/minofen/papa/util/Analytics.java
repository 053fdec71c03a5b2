package com.minofen.papa.util;

import android.content.Context;

import com.minofen.papa.application.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens' event counting, passed on to Umeng's MobclickAgent.
 */
public class Analytics {
    private static Analytics instance;

    private Analytics() {
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    // an event with one attribute, e.g. ("...确定按钮", "场景", "回家")
    public void onEvent(Context context, String eventId, String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public void onEventWithValue(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public void onEventWithParam(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public void trackEventWithParam(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public void onEventWithAttribute(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public void track(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    // a counted event: value is a number (e.g. seconds spent on a page)
    public void onEventValue(String eventId, String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        MobclickAgent.onEventValue(BaseApplication.getInstance(), eventId, map, Integer.parseInt(value));
    }

    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    // the signed-in user; Umeng's sign-in takes only the account id (the mobile number)
    public void setUserProfile(Context context, String mobile, String age, String sex, String birthday) {
        MobclickAgent.onProfileSignIn(mobile);
    }

    public void onLogout() {
        MobclickAgent.onProfileSignOff();
    }

    // the app is closing: Umeng keeps what it has counted
    public void release() {
        MobclickAgent.onKillProcess(BaseApplication.getInstance());
    }
}
