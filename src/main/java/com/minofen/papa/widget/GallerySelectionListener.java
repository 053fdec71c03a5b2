package com.minofen.papa.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a MyGallery's selection to its GalleryItemListener.
 */
class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
    private final MyGallery gallery;

    GallerySelectionListener(MyGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (gallery.itemSelectedListener != null) {
            gallery.itemSelectedListener.onItemSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
