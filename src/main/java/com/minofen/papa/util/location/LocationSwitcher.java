/*
 * Moves the app-wide location updates between the AMap and Google singletons. Each switch stops
 * one provider before starting the other. When Google cannot be used because the map is not
 * initialized, an overseas device opens MainActivityOversea with main_type "google_service", and
 * the init error is shown.
 */
package com.minofen.papa.util.location;

import android.app.Application;
import android.content.Intent;

import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.util.AppHelper;

public class LocationSwitcher implements LocationStrategy {
    private static LocationSwitcher instance;

    private LocationSwitcher() {
    }

    public static LocationSwitcher getInstance() {
        if (instance == null) {
            synchronized (LocationSwitcher.class) {
                if (instance == null) {
                    instance = new LocationSwitcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void switchToAmap() {
        GmsLocationProvider.getInstance().stopLocating();
        AMapLocationProvider.getInstance().startLocating(this);
    }

    @Override
    public void switchToGms() {
        AMapLocationProvider.getInstance().stopLocating();
        if ((AppHelper.isMapInitialized(BaseApplication.getInstance()))) {
            GmsLocationProvider.getInstance().startLocating(this);
        } else {
            // The activity opens only when AppHelper.isOverseasCountry is true; the error message
            // shows in both cases.
            Application application = BaseApplication.getInstance();
            if (AppHelper.isOverseasCountry(application)) {
                Intent intent = new Intent(application, MainActivityOversea.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("main_type", "google_service");
                application.startActivity(intent);
            }
            AppHelper.showMapInitError();
        }
    }

    /**
     * True while the AMap client is started or the Google client is connecting or connected.
     */
    public boolean isLocating() {
        return (AMapLocationProvider.getInstance().isStarted() || GmsLocationProvider.getInstance().isConnectingOrConnected());
    }

    /**
     * Changes only the stored value in each provider; it applies the next time that provider
     * starts.
     */
    public void setInterval(long interval) {
        GmsLocationProvider.getInstance().setInterval(interval);
        AMapLocationProvider.getInstance().setInterval(interval);
    }

    /**
     * The normal entry point. Locating always begins on AMap, and the providers switch themselves
     * from there.
     */
    public void startAmap() {
        AMapLocationProvider.getInstance().startLocating(this);
    }

    public void stopAll() {
        AMapLocationProvider.getInstance().stopLocating();
        GmsLocationProvider.getInstance().stopLocating();
    }

}
