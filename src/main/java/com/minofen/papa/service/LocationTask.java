package com.minofen.papa.service;

import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.bean.LocationBean;

import java.util.ArrayList;

/**
 * One round of LocationService's repeating upload: the latest fix is sent as an emergency location;
 * the reply comes back as EMERGENCY_UPLOAD_LOCATIONS. Without a fix yet, nothing is sent.
 */
class LocationTask implements Runnable {

    private final LocationService service;

    LocationTask(LocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        LocationBean location = LocationServiceManager.getInstance().getCurrentLocation();
        if (location == null) {
            return;
        }
        service.lastLocation = location;
        service.locations = new ArrayList<LocationBean>();
        service.locations.add(location);
        service.dataManager.uploadLocations(service.locations, PapaConstants.ProtectType.CRITICAL,
                PapaConstants.LocationUploadPriority.NORMAL);
    }
}
