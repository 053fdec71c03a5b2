package com.minofen.papa.fragment;

import com.baidu.mapapi.model.LatLng;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.service.ServiceCallback;

import java.util.List;

/**
 * Takes the user's track for the counter's map: its last place is where the user is.
 */
class LocationCallback implements ServiceCallback {
    private final CounterFragment fragment;

    LocationCallback(CounterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTrack(List<LocationBean> track) {
        if (track.isEmpty()) {
            return;
        }
        LocationBean last = track.get(track.size() - 1);
        try {
            fragment.position = new LatLng(Double.parseDouble(last.getLatitude()), Double.parseDouble(last.getLongtitude()));
        } catch (RuntimeException e) {
            fragment.position = null;
        }
    }
}
