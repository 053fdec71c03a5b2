/*
 * Locates once or repeatedly for a single caller, starting on AMap and moving between providers as
 * fixes demand. It owns one AMapLocator and one GmsLocator and passes itself as their strategy.
 * The AMap side calls switchToGms for fixes outside China, and the Google side calls switchToAmap
 * for Chinese addresses. Every result and failure reaches the callback given to locate.
 */
package com.minofen.papa.util.location;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.util.AppHelper;

public class LocationManager2 implements LocationStrategy {

    private GmsLocator gmsLocator;
    private AMapLocator amapLocator;
    private LocationCallback callback;

    public interface LocationCallback {
        void onPaPaLocationChanged(int status, AMapLocation amapLocation, Location gmsLocation);

        void onPaPaLocationFailed(int status);
    }

    public LocationManager2() {
        gmsLocator = new GmsLocator();
        amapLocator = new AMapLocator();
    }

    public LocationManager2(boolean single) {
        gmsLocator = new GmsLocator(single);
        amapLocator = new AMapLocator(single);
    }

    /**
     * Restarts the AMap locator with the stored callback. stopLocation clears its state first, so
     * startLocation rebuilds the client.
     */
    @Override
    public void switchToAmap() {
        amapLocator.stopLocation();
        amapLocator.startLocation(this, callback);
    }

    @Override
    public void switchToGms() {
        amapLocator.stopLocation();
        // If the map is not initialized, the caller gets failure 10003 and the init error is
        // shown, instead of a Google start.
        if ((AppHelper.isMapInitialized(BaseApplication.getInstance()))) {
            gmsLocator.startLocation(this, callback);
        } else {
            callback.onPaPaLocationFailed(10003);
            AppHelper.showMapInitError();
        }
    }

    public void locate(LocationCallback callback) {
        // Stored first, because the switch methods pass this field to whichever locator they
        // start.
        this.callback = callback;
        amapLocator.startLocation(this, callback);
    }

    public void stopLocating() {
        amapLocator.stopLocation();
        gmsLocator.stopLocation();
    }

}
