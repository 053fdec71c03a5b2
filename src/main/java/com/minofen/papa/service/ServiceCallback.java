package com.minofen.papa.service;

import com.minofen.papa.db.bean.LocationBean;

import java.util.List;

/**
 * Told the track that a TrackService gathered: the places recorded on this phone, then the
 * latest fix. Empty when the phone has no location yet.
 */
public interface ServiceCallback {
    void onTrack(List<LocationBean> track);
}
