package com.minofen.papa.protocol.bean;

import com.amap.api.maps.model.LatLng;
import java.util.List;

/**
 * Friend groups framed on the map around the user's location.
 */
public class NearbyGroups {
    private LatLng location;
    private List<Group> groups;

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }
}
