package com.minofen.papa.application;

public class PapaConstants {
    public static int timerProtectCode = 101;
    public static int criticalProtectCode = 106;


    public static int timerIntervalMs = 30000;

    /**
     * 24 * 60 * 1000 = 1,440,000 ms, that is 24 minutes.
     */
    public static int longIntervalMs = 24 * 60 * 1000;

    public static int shortDelayMs = 5000;

    public static String pendingMobile = "";

    public static int uploadPriority = 0;


    /**
     * Computed once at class load, so the BaseApplication instance must already exist.
     */
    public static final int defaultIconSize = BaseApplication.getInstance().dpToPx(50.0F);


    public static int timeoutMs = 30000;

    public static int retryCount = 5;
}
