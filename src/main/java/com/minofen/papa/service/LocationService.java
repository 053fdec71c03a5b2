/*
 * Background Android service that keeps location tracking running and re-arms itself with a
 * one-shot wake-up alarm. onCreate registers the service as a data-manager listener, posts message
 * 20 to its handler and starts location updates. Each later start command, when repeating is set,
 * first arms the next alarm and then runs a LocationTask once. Upload results come back through
 * onServiceCallback, and onDestroy stops all locating, unregisters the listener and cancels the
 * alarm.
 */
package com.minofen.papa.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.location.LocationSwitcher;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.datamanager.DataManagerFactory;
import com.minofen.papa.datamanager.IServiceDataMgr;
import com.minofen.papa.datamanager.DataEventListener;
import com.minofen.papa.db.LocationDbFactory;
import com.minofen.papa.db.bean.LocationBean;

import java.util.List;

/**
 * local location service.
 * 
 */
public class LocationService extends Service implements DataEventListener {

    /**
     * Application context, set in onCreate and used for the location database.
     */
    Context context;

    IServiceDataMgr dataManager;

    LocationBean lastLocation;

    List<LocationBean> locations;

    /**
     * Starts true and flips to false when an emergency upload reports a nonzero error code.
     */
    boolean uploadOk = true;

    /**
     * The handler is built with a reference to this service at construction time.
     */
    Handler handler = new LocationHandler(this);

    /**
     * alarm manager
     */
    private AlarmManager alarmManager;
    /**
     * Pending intent
     */
    private PendingIntent pendingIntent;

    /**
     * Repeating or not
     */
    private boolean repeating;

    @Override
    public void onCreate() {
        LogUtil.log("--------LocationService------onCreate--------------");
        super.onCreate();
        context = getApplicationContext();
        dataManager = DataManagerFactory.getDataManager(context);
        // Registration here is paired with removeListener in onDestroy, so callbacks stop once the
        // service is gone.
        dataManager.addListener(this);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        
        handler.sendEmptyMessage(20);
        
        LocationServiceManager.getInstance().startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("--------LocationService------onStartCommand--------------");
        // A null intent skips all scheduling and returns the base class's default start mode
        // instead of START_NOT_STICKY.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            LogUtil.log("onStartCommand flags:" + intent.getFlags());
            if (repeating) {
                // The alarm is armed before the task runs, so the next wake-up is already set even
                // if runOnce throws.
                scheduleRepeat();
                runOnce();
            }

        }
        // The system will not recreate the service on its own; the pending alarm is what starts it
        // again.
        return Service.START_NOT_STICKY;
    }

    final void runOnce() {
        new LocationTask(this).run();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.log("--------------onBind--------------");
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil.log("------LocationService--------onDestroy--------------");
        LocationSwitcher.getInstance().stopAll();
        dataManager.removeListener(this);
        
        //Handle cancellation settings
    	cancelRepeat();

        super.onDestroy();
    }

    @Override
    public boolean onServiceCallback(IServiceDataMgr.EventID eventID, int errorCode, String result, Object object) {
        switch (eventID) {
            case EMERGENCY_UPLOAD_LOCATIONS:
                // Zero means success, so the whole batch in locations is stored; on any error only
                // the newest fix is kept, and only if one exists.
                if (errorCode == 0) {
                    LocationDbFactory.create(context).saveLocations(locations);
                    uploadOk = true;
                } else {
                    if (lastLocation != null) {
                        LocationDbFactory.create(context).saveLocation(lastLocation);
                    }

                    uploadOk = false;
                }
                break;
            default:
                break;
        }
        // Returns false for every event, including the handled one.
        return false;
    }

    final void scheduleRepeat() {
    	LogUtil.log("make repeat");
        repeating = true;
        
        //Generate pendingIntent object
        pendingIntent = PendingIntent.getService(this, 0,
                new Intent(this, LocationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 and the same intent give a matching PendingIntent, so any alarm that is
        // already pending is cleared and only one stays armed.
        alarmManager.cancel(pendingIntent);

        // Set up when to start the task, set the schedule task
        long first = System.currentTimeMillis();
        long delta = PapaConstants.timerIntervalMs;
        // RTC_WAKEUP : wake up the system to start the task

        LogUtil.log("--------------android.os.Build.VERSION.SDK_INT------------------" + android.os.Build.VERSION.SDK_INT);
        // From API 19 plain set may be batched and delayed, so setExact is used; with a 60000 ms
        // interval the alarm fires at now + 60000.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, first + delta, pendingIntent);
        } else  {
        	alarmManager.set(AlarmManager.RTC_WAKEUP, first + delta, pendingIntent);
        }
    }
    
    private void cancelRepeat() {
    	LogUtil.log("do not make repeat");
    	repeating = false;
    	// The field may be null in a fresh instance; rebuilding the identical request still
    	// matches an alarm armed earlier, so cancel works.
    	if (pendingIntent == null) {
            pendingIntent = PendingIntent.getService(this, 0,
                    new Intent(this, LocationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
    	}

        alarmManager.cancel(pendingIntent);
        //Set pending intent empty
        pendingIntent = null;
    }
}
