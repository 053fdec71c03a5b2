package com.minofen.papa.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.fragment.PaPaAlbumFragment;
import com.minofen.papa.main.fragment.PaPaPicFragment;
import com.minofen.papa.main.photos.bean.Album;
import com.minofen.papa.protocol.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to "num" images from the phone: the album list (PaPaAlbumFragment) first, then the
 * images of the tapped album (PaPaPicFragment). Done returns result 1002 with the picked paths
 * under "images", in the order they were picked.
 */
public class PaPaAlbumActivity extends ZAActivityBase {

    private PaPaAlbumFragment albumFragment;
    private PaPaPicFragment picFragment;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_papa_album);
        maxCount = getIntent().getIntExtra("num", 1);
        FragmentManager manager = getSupportFragmentManager();
        albumFragment = (PaPaAlbumFragment) manager.findFragmentById(R.id.fr_album_list);
        picFragment = (PaPaPicFragment) manager.findFragmentById(R.id.fr_album_pics);
        manager.beginTransaction().hide(picFragment).show(albumFragment).commitAllowingStateLoss();
        albumFragment.updateData(loadAlbums());
    }

    /**
     * Groups the phone's images by folder, newest first, in the order the folders first appear.
     */
    private List<Album> loadAlbums() {
        Map<String, Album> albums = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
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

    public void showAlbum(String name, List<ImageItem> images) {
        getSupportFragmentManager().beginTransaction().hide(albumFragment).show(picFragment).commitAllowingStateLoss();
        picFragment.setData(images, name, maxCount);
    }

    public void cancelAlbum() {
        getSupportFragmentManager().beginTransaction().hide(picFragment).show(albumFragment).commitAllowingStateLoss();
    }

    public void confirmSelection(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra("images", paths);
        setResult(1002, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (picFragment.isHidden()) {
            super.onBackPressed();
        } else {
            cancelAlbum();
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
