package com.minofen.papa.main.photos;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.minofen.papa.util.SelectedPhotos;

import java.io.File;

/**
 * Keeps the photo message's folder and the picked photos tidy: the folder is made on init, a
 * removed photo leaves the selection and the folder, and clear() drops the thumbnails held in
 * memory.
 */
public class PhotoCacheCleaner {

    private static String folder;
    private static Context appContext;

    public static void init(String path, Context context) {
        folder = path;
        appContext = context.getApplicationContext();
        new File(path).mkdirs();
    }

    public static void clear() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }

    /** Drops every picked photo. */
    public static void removeAll(Context context) {
        SelectedPhotos.photoPaths.clear();
        Glide.get(context).clearMemory();
    }

    /** Drops the picked photo at position, and its copy in the folder. */
    public static void removePhoto(int position, Context context) {
        String path = SelectedPhotos.photoPaths.remove(position);
        new File(folder, new File(path).getName()).delete();
        Glide.get(context).clearMemory();
    }
}
