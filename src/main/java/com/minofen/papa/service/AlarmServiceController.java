package com.minofen.papa.service;

import android.content.Context;

/**
 * Runs the app's locating for the alarm: started with the main screen and when the phone comes up
 * (StateReceiver); in alarm mode the fixes are taken and uploaded often, for the warning.
 */
public class AlarmServiceController {

    private static AlarmServiceController instance;

    private FriendCallback friendCallback;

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

    public void init() {
        start();
    }

    /** Alarm mode on or off. */
    public void startAlarm(boolean alarm) {
        LocationServiceManager.getInstance().setUploading(alarm);
    }

    /** The friend cards in front, or null when they are not. */
    public void setFriendCallback(FriendCallback friendCallback) {
        this.friendCallback = friendCallback;
    }
}
