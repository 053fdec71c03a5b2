// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map). There are no map tiles here: the
// map draws nothing and keeps only its settings.
package com.baidu.mapapi.map;

public class BaiduMap {

    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Removes every overlay (markers...) from the map. */
    public void clear() {
    }
}
