package com.minofen.papa.db;

import android.content.Context;

/**
 * The records of one warning kept in papa.db: its location fixes and photos. A new warning starts
 * with none.
 */
public class WarningDbHelper {

    private static WarningDbHelper instance;

    private final PapaDatabaseHelper db;

    private WarningDbHelper(Context context) {
        db = PapaDatabaseHelper.getInstance(context.getApplicationContext());
    }

    public static synchronized WarningDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WarningDbHelper(context);
        }
        return instance;
    }

    public void clear() {
        db.deleteAllLocations();
        db.deletePhotos();
    }
}
