// Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map): which controls the map shows.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean compassEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
