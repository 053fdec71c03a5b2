package com.minofen.papa.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.minofen.papa.R;

/**
 * Info window of the AMap marker: one line with the current address. setAddress swaps the text;
 * the marker shows it the next time its window is drawn.
 */
public class AMapInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;
    private String address;

    public AMapInfoWindowAdapter(Context context, String address) {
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
        // getInfoWindow always returns a view, so the map never asks for contents.
        return null;
    }
}
