package com.minofen.papa.protocol.bean;

import com.amap.api.services.core.PoiItem;

/**
 * A police (type 1) or hospital (type 2) POI shown as a map marker.
 */
public class MapPoi {
    private PoiItem poiItem;
    private int type;

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public void setType(int type) {
        this.type = type;
    }
}
