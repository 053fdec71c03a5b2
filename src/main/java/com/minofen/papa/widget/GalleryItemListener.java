package com.minofen.papa.widget;

/**
 * Told the item of a MyGallery that is now selected.
 */
public interface GalleryItemListener {
    void onItemSelected(int position);
}
