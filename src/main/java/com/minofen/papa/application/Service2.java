package com.minofen.papa.application;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.minofen.papa.util.LogUtil;

/**
 * Keep-alive service of the daemon's second process ("com.minofen.papa:process2"), the watcher of
 * the first one. It only has to stay alive.
 */
public class Service2 extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug("Service2 onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
