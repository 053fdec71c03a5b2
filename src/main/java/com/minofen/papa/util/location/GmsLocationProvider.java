/*
 * Runs repeated Google fused-location fixes for the whole app; it is the counterpart to
 * AMapLocationProvider for use outside China. startLocating builds and connects a GoogleApiClient,
 * and onConnected requests updates in balanced or high-accuracy mode by the same Wi-Fi and pending
 * rule. Each fix is reverse-geocoded synchronously. A Chinese address hands control back through
 * switchToAmap. Otherwise the address, or an unknown-position string, goes to
 * LocationServiceManager with the fix.
 */
package com.minofen.papa.util.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;

import java.util.List;

public class GmsLocationProvider implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static GmsLocationProvider instance;
    private GoogleApiClient apiClient = null;
    /**
     * Milliseconds, 60 s by default, read when updates are requested. The fastest interval is a
     * sixth of it, 10 s by default.
     */
    private long interval = 60 * 1000;
    private LocationStrategy listener;
    /**
     * Fix and address from the last dispatched update; a fix that switches to AMap leaves both
     * unchanged.
     */
    private Location lastLocation;

    private String address;

    private GmsLocationProvider() {
    }

    public static GmsLocationProvider getInstance() {
        if (instance == null) {
            synchronized (GmsLocationProvider.class) {
                if (instance == null) {
                    instance = new GmsLocationProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (AppHelper.isWifiConnected() && !LocationServiceManager.getInstance().pendingFlag) {
            startBalancedPower();
        } else {
            startHighAccuracy();
        }
    }

    /**
     * A failed connection is ignored: no retry, no switch, no updates.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Reconnects, and onConnected then requests updates again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        apiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        reverseGeocode(location);
    }

    /**
     * Only the first address is used. Country code CN, in any case, returns right after
     * switchToAmap, before anything is stored or dispatched. An empty or null list uses the
     * unknown-position string and logs an analytics event.
     */
    private void reverseGeocode(Location location) {
        List<Address> list = AppHelper.getAddressList(location.getLatitude(), location.getLongitude());
        if (list != null && list.size() != 0) {
            if ("CN".equalsIgnoreCase(list.get(0).getCountryCode())) {
                listener.switchToAmap();
                return;
            }
            address = list.get(0).getAddressLine(0);
        } else {
            address = BaseApplication.getInstance().getResources().getString(R.string.unkown_position_marker);
            Analytics.getInstance().onEvent(BaseApplication.getInstance(), "未知位置" + "--" + "海外");
        }
        lastLocation = location;
        // Exactly one handler runs, chosen by pendingFlag, and notifyAddress follows in both
        // cases.
        if (LocationServiceManager.getInstance().pendingFlag) {
            LocationServiceManager.getInstance().handlePendingAddress(lastLocation, address);
        } else {
            LocationServiceManager.getInstance().handleAddress(lastLocation, address);
        }
        LocationServiceManager.getInstance().notifyAddress(address);
    }

    /**
     * Builds a new client each call. Updates are requested only once onConnected runs.
     */
    public void startLocating(LocationStrategy cb) {
        this.listener = cb;
        apiClient = new GoogleApiClient.Builder(BaseApplication.getInstance()).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();
        apiClient.connect();
    }

    public boolean isConnectingOrConnected() {
        if (apiClient != null && (apiClient.isConnecting() || apiClient.isConnected())) {
            return true;
        }
        return false;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * The manager flags change before the permission check, so they are set even when updates are
     * never requested. Either fine or coarse permission is enough. With neither granted, it
     * returns silently.
     */
    @SuppressWarnings({"MissingPermission"})
    public void startHighAccuracy() {
        LocationServiceManager.getInstance().counterShowing = 0;
        LocationServiceManager.getInstance().batterySaving = false;
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(interval);
        // Integer division: the default 60000 ms gives 10000 ms.
        locationRequest.setFastestInterval(interval / 6);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    @SuppressWarnings({"MissingPermission"})
    public void startBalancedPower() {
        LocationServiceManager.getInstance().counterShowing = 1;
        LocationServiceManager.getInstance().batterySaving = true;
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(interval);
        locationRequest.setFastestInterval(interval / 6);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    /**
     * Updates are only requested once the client is connected, so removal is attempted only in
     * that state. Nulling apiClient makes isConnectingOrConnected false afterwards.
     */
    public void stopLocating() {
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }
            apiClient.unregisterConnectionCallbacks(this);
            apiClient.unregisterConnectionFailedListener(this);
            apiClient.disconnect();
        }
        listener = null;
        apiClient = null;
    }

}
