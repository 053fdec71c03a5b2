package com.minofen.papa.service;

import android.content.Context;

/**
 * Runs the app's locating for the alarm: started when the phone comes up (StateReceiver).
 */
public class AlarmServiceController {

    private static AlarmServiceController instance;

    private AlarmServiceController() {
    }

    public static synchronized AlarmServiceController getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmServiceController();
        }
        return instance;
    }

    /** Starts locating (AMap first); nothing when it runs already. */
    public void start() {
        LocationServiceManager.getInstance().startLocation();
    }
}
