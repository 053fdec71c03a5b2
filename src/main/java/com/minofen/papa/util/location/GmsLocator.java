/*
 * Wraps one Google fused-location client for LocationManager2 and reports through its
 * LocationCallback. Connecting triggers requestUpdates. Each fix is reverse-geocoded. A Chinese
 * address asks the strategy to switch to AMap, and any other fix is passed on as 10002 with the
 * Google location. Missing permission and connection failure are reported as failure codes 10004
 * and 10005.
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
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.util.AppHelper;

import java.util.List;

public class GmsLocator implements com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient apiClient = null;
    private boolean singleLocation;
    private LocationStrategy listener;
    private LocationManager2.LocationCallback callback;

    public GmsLocator() {
        this.singleLocation = false;
    }

    public GmsLocator(boolean single) {
        this.singleLocation = single;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        requestUpdates();
    }

    /**
     * Fixed 10 s interval at balanced power. In single mode the request ends after one update.
     */
    private void requestUpdates() {
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onPaPaLocationFailed(10004); // 缺少定位权限
            return;
        }
        com.google.android.gms.location.LocationRequest locationRequest = com.google.android.gms.location.LocationRequest.create();
        locationRequest.setInterval(10 * 1000);
        if (singleLocation) {
            locationRequest.setNumUpdates(1);
        }
        // Integer division gives a fastest interval of 1666 ms.
        locationRequest.setFastestInterval(10 * 1000 / 6);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        callback.onPaPaLocationFailed(10005);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects, and onConnected then requests updates again.
        apiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first address decides the country. equalsIgnoreCase also accepts a lowercase "cn".
        List<Address> list = AppHelper.getAddressList(location.getLatitude(), location.getLongitude());
        if (list != null && list.size() != 0 && "CN".equalsIgnoreCase(list.get(0).getCountryCode())) {
            listener.switchToAmap();
        } else {
            callback.onPaPaLocationChanged(10002, null, location);
        }
    }

    /**
     * The client is built once and reused until stopLocation; connect is called on every start.
     */
    public void startLocation(LocationStrategy cb, LocationManager2.LocationCallback locationCallback) {
        this.callback = locationCallback;
        this.listener = cb;
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(BaseApplication.getInstance()).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                    .build();
        }
        apiClient.connect();
    }

    public void stopLocation() {
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }
            apiClient.unregisterConnectionCallbacks(this);
            apiClient.unregisterConnectionFailedListener(this);
            apiClient.disconnect();
        }
        callback = null;
        listener = null;
        apiClient = null;
    }
}
