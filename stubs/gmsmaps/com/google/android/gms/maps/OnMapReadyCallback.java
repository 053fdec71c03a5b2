// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps): gets the map once ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
