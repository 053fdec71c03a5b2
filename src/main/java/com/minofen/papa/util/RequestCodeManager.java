package com.minofen.papa.util;

/**
 * The request code the Twitter login answers with (140, the Twitter SDK's default), so the
 * guide screen can hand that result to its fragment.
 */
public class RequestCodeManager {
    private static final int TWITTER_LOGIN_REQUEST_CODE = 140;
    private static RequestCodeManager instance;

    private RequestCodeManager() {
    }

    public static synchronized RequestCodeManager getInstance() {
        if (instance == null) {
            instance = new RequestCodeManager();
        }
        return instance;
    }

    public int getRequestCode() {
        return TWITTER_LOGIN_REQUEST_CODE;
    }
}
