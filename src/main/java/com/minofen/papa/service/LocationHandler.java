package com.minofen.papa.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * LocationService's handler: message 20, sent when the service is created, books the first alarm
 * of its repeating upload.
 */
class LocationHandler extends Handler {

    private final WeakReference<LocationService> service;

    LocationHandler(LocationService service) {
        super(Looper.getMainLooper());
        this.service = new WeakReference<LocationService>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        LocationService locationService = service.get();
        if (locationService != null && msg.what == 20) {
            locationService.scheduleRepeat();
        }
    }
}
