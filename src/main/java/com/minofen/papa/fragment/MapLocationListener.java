package com.minofen.papa.fragment;

import android.location.Location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;

/**
 * The map found the user: the home panel keeps the place.
 */
class MapLocationListener implements AMap.OnMyLocationChangeListener {
    private final MainFragment fragment;

    MapLocationListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            fragment.myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            fragment.locationReady = true;
        }
    }
}
