package com.minofen.papa.canstants;

import com.minofen.papa.application.BaseApplication;

public class PapaConstants {
    // the profile is checked when the next screen opens (BaseApplication sets it)
    public static boolean needCheckProfile = false;

    // a timer protection's length in minutes
    public static final int COUNTER_MINUTES = 30;

    // a one-key warning has no countdown: this is sent as its duration
    public static final long WARNING_SOURCE = 0L;

    // ms the warning screen waits before its next step (set per warning mode)
    public static int warningDealTime = 0;

    // activity results: nothing chosen / a relationship was chosen
    public static final int RESULT_NONE = 0;
    public static final int RELATION_RESULT = 2;

    public static int timerProtectCode = 101;
    public static int criticalProtectCode = 106;


    public static int timerIntervalMs = 30000;

    /**
     * 24 * 60 * 1000 = 1,440,000 ms, that is 24 minutes.
     */
    public static int longIntervalMs = 24 * 60 * 1000;

    public static int shortDelayMs = 5000;

    public static String pendingMobile = "";

    // what the user means to do in a timed protection, when nothing was said
    public static final String DEFAULT_WHAT_TO_DO = "";

    // ms between two asks of how often friends opened the shared location (older counter)
    public static final int REFRESH_DELAY = 30 * 1000;

    // the feedback text typed and not sent yet (FeedBackActivity)
    public static String feedbackContent = "";

    public static int uploadPriority = 0;


    /**
     * Computed once at class load, so the BaseApplication instance must already exist.
     */
    public static final int defaultIconSize = BaseApplication.getInstance().dpToPx(50.0F);


    public static int timeoutMs = 30000;

    public static int retryCount = 5;

    //保护类型
    public enum ProtectType {
        TIMER(1),
        CRITICAL(2);
        private int value;
    
        ProtectType(int value) {
            this.value = value;
        }
    
        /**
         * Codes differ from ordinal(): TIMER is 1, CRITICAL is 2.
         */
        public int getValue() {
            return value;
        }
    }

    //定位点数据上传优先级
    public enum LocationUploadPriority {
        NORMAL(0),
        SECURITY_PASSWORD_INVALID(1);
        private int value;

        LocationUploadPriority(int value) {
            this.value = value;
        }

        /**
         * Codes are NORMAL 0 and SECURITY_PASSWORD_INVALID 1. Read them through getValue().
         */
        public int getValue() {
            return value;
        }
    }
}
