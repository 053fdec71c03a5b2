package com.minofen.papa.activity;

import com.baidu.mapapi.model.LatLng;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.service.ServiceCallback;

import java.util.List;

/**
 * Takes the user's track for the track screen: its last place is where the head is shown.
 */
class HeadDownloadCallback implements ServiceCallback {
    private final ShareTrackActivity activity;

    HeadDownloadCallback(ShareTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrack(List<LocationBean> track) {
        if (track.isEmpty()) {
            return;
        }
        LocationBean last = track.get(track.size() - 1);
        try {
            activity.latLng = new LatLng(Double.parseDouble(last.getLatitude()), Double.parseDouble(last.getLongtitude()));
        } catch (RuntimeException e) {
            activity.latLng = null;
        }
    }
}
