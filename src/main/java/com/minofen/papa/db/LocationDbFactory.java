package com.minofen.papa.db;

import android.content.Context;

import com.minofen.papa.db.bean.LocationBean;

import java.util.List;

/**
 * The location fixes kept in papa.db (location table, through PapaDatabaseHelper).
 */
public class LocationDbFactory {

    private final PapaDatabaseHelper db;

    private LocationDbFactory(Context context) {
        db = PapaDatabaseHelper.getInstance(context.getApplicationContext());
    }

    public static LocationDbFactory create(Context context) {
        return new LocationDbFactory(context);
    }

    public void saveLocation(LocationBean location) {
        db.insertLocation(location);
    }

    public void saveLocations(List<LocationBean> locations) {
        for (LocationBean location : locations) {
            db.insertLocation(location);
        }
    }
}
