package com.minofen.papa.fragment;

import android.location.Location;

import com.amap.api.maps2d.model.LatLng;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.service.ServiceCallback;

import java.util.List;

/**
 * Takes the user's track for the home panel's map: its last place is shown as the user's place.
 */
class WarningCallbackImpl implements ServiceCallback {
    private final MainFragment fragment;

    WarningCallbackImpl(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTrack(List<LocationBean> track) {
        if (track.isEmpty()) {
            return;
        }
        LocationBean last = track.get(track.size() - 1);
        try {
            Location location = new Location("track");
            location.setLatitude(Double.parseDouble(last.getLatitude()));
            location.setLongitude(Double.parseDouble(last.getLongtitude()));
            fragment.myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (fragment.locationSource != null) {
                fragment.locationSource.onLocationChanged(location);
            }
        } catch (RuntimeException e) {
            // a place without coordinates is not shown
        }
    }
}
