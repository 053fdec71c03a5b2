package com.minofen.papa.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.minofen.papa.main.photos.bean.Album;
import com.minofen.papa.protocol.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's pictures from its media store, grouped by folder (the album pickers' albums).
 */
public class PhotoHelper {

    private static PhotoHelper instance;
    private Context context;

    public static PhotoHelper getInstance() {
        if (instance == null) {
            instance = new PhotoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The albums, newest picture first, in the order the folders first appear. The store is read
     * again on each call, whatever refresh says.
     */
    public List<Album> loadPhotoList(boolean refresh) {
        Map<String, Album> albums = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                String folder = cursor.getString(2);
                Album album = albums.get(folder);
                if (album == null) {
                    album = new Album();
                    album.name = folder;
                    albums.put(folder, album);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = path;
                item.thumbnailPath = path;
                album.images.add(item);
            }
            cursor.close();
        }
        return new ArrayList<>(albums.values());
    }
}
