package com.minofen.papa.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.minofen.papa.R;

/**
 * Info window of the Google map marker: one line with the current address, as
 * AMapInfoWindowAdapter does for AMap.
 */
public class GoogleInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private String address;

    public GoogleInfoWindowAdapter(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = View.inflate(context, R.layout.view_info_window_address, null);
        TextView addressText = (TextView) view.findViewById(R.id.tv_address);
        addressText.setText(address);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
