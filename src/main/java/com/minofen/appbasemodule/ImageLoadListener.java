package com.minofen.appbasemodule;

import android.graphics.Bitmap;

/**
 * Told when an image asked for by url has loaded (or failed), with the source object the request
 * carried.
 */
public interface ImageLoadListener {

    void onImageLoaded(String imgUrl, boolean success, Bitmap bitmap, Object source);
}
