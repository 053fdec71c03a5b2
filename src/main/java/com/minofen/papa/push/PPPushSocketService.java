package com.minofen.papa.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push connection service of the app's own push channel. The login screen stops it when it
 * runs; while it runs it only stays alive (the push SDKs deliver the messages).
 */
public class PPPushSocketService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
