package com.minofen.papa.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minofen.papa.db.PapaDatabaseHelper;
import com.minofen.papa.db.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the user's track: the locations recorded on this phone and the latest fix of the app's
 * locating, which it starts. The track goes to the callback on the main thread.
 */
public class TrackService {
    private static TrackService instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ServiceCallback callback;

    private TrackService(Context context) {
        this.context = context;
    }

    public static synchronized TrackService getInstance(Context context) {
        if (instance == null) {
            instance = new TrackService(context.getApplicationContext());
        }
        return instance;
    }

    public void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    public void start() {
        LocationServiceManager manager = LocationServiceManager.getInstance();
        manager.startLocation();
        final List<LocationBean> track = new ArrayList<LocationBean>(PapaDatabaseHelper.getInstance(context).getLocations());
        LocationBean latest = manager.getCurrentLocation();
        if (latest != null) {
            track.add(latest);
        }
        final ServiceCallback told = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (told != null) {
                    told.onTrack(track);
                }
            }
        });
    }
}
