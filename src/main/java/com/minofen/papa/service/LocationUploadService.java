package com.minofen.papa.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.minofen.papa.application.Service1;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.PapaDatabaseHelper;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the queued location fixes (ZaLinkedList, filled by LocationServiceManager) to the
 * server (uploadLocationsInService, request 119). The "Location_Upload_Service" broadcast sets
 * the pace with its extra type: "Alarm" every PapaConstants.timerIntervalMs (a warning or a
 * location share runs), "Normal" and "Home" every PapaConstants.longIntervalMs. Fixes whose upload
 * failed wait in papa.db's location table and go with the next upload.
 */
public class LocationUploadService extends Service implements ProtocolClient.EventCallback {

    private static final int NOTIFICATION_ID = 10003;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProtocolClient protocolClient;
    private String mode = "Normal";
    // the fixes of the upload waiting for its reply, and when it was sent
    private List<LocationBean> inFlight;
    private long inFlightTime;

    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            upload();
            handler.postDelayed(this, currentInterval());
        }
    };

    private final BroadcastReceiver modeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (TextUtils.isEmpty(type) || type.equals(mode)) {
                return;
            }
            LogUtil.debug("LocationUploadService mode: " + type);
            mode = type;
            handler.removeCallbacks(uploadTask);
            if ("Alarm".equals(mode)) {
                // the first fixes of a warning go out at once
                handler.post(uploadTask);
            } else {
                // what was collected in alarm mode is still sent, then the long pace applies
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        upload();
                    }
                });
                handler.postDelayed(uploadTask, currentInterval());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Service1.startInForeground(this, NOTIFICATION_ID);
        protocolClient = ClientHolder.getInstance();
        registerReceiver(modeReceiver, new IntentFilter("Location_Upload_Service"));
        handler.postDelayed(uploadTask, currentInterval());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(modeReceiver);
        protocolClient.removeCallback(this);
        stopForeground(true);
        super.onDestroy();
    }

    private long currentInterval() {
        return "Alarm".equals(mode) ? PapaConstants.timerIntervalMs : PapaConstants.longIntervalMs;
    }

    private void upload() {
        ZaLinkedList queue = ZaLinkedList.getInstance();
        if (TextUtils.isEmpty(PreferenceUtil.getString(this, "token"))) {
            // nobody is signed in: the fixes have no owner
            queue.clear();
            return;
        }
        if (inFlight != null) {
            if (System.currentTimeMillis() - inFlightTime < 2L * PapaConstants.timeoutMs) {
                // the last upload may still get its reply
                return;
            }
            // its reply never came here: kept as failed
            keep(inFlight, false);
            inFlight = null;
        }
        List<LocationBean> locations = new ArrayList<>(PapaDatabaseHelper.getInstance(this).getLocations());
        LocationBean location;
        while ((location = queue.removeFirst()) != null) {
            locations.add(location);
        }
        if (locations.isEmpty()) {
            return;
        }
        inFlight = locations;
        inFlightTime = System.currentTimeMillis();
        // the newest callback hears the reply first
        protocolClient.removeCallback(this);
        protocolClient.addCallback(this);
        ApiRequestSender.getInstance().uploadLocationsInService(protocolClient, locations);
    }

    @Override
    public boolean eventCallback(int requestId, int status, String msg, Object reply) {
        if (requestId != 119 || inFlight == null) {
            return false;
        }
        keep(inFlight, status == 0);
        inFlight = null;
        return true;
    }

    /**
     * After an upload: sent fixes leave papa.db; failed ones are stored there for the next upload
     * (a stored timestamp is not stored twice).
     */
    private void keep(final List<LocationBean> sent, final boolean uploaded) {
        final PapaDatabaseHelper db = PapaDatabaseHelper.getInstance(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (uploaded) {
                    db.deleteLocations(sent);
                } else {
                    for (LocationBean bean : sent) {
                        db.insertLocation(bean);
                    }
                }
            }
        }).start();
    }
}
