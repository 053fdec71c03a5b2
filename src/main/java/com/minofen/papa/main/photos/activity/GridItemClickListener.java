package com.minofen.papa.main.photos.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click on the picker's grid (not by touch, which the picture takes itself) picks or
 * unpicks that picture as a tap on it does.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    GridItemClickListener(PhotoListSelecterActivity activity) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.performClick();
    }
}
