package com.minofen.papa.main.photos.adapter;

import android.view.View;

/**
 * Told when a photo's delete mark is tapped; the mark's tag is the photo's position.
 */
public interface PhotoClickListener {

    void click(View v);
}
