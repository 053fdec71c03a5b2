package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.fragment.PaPaAlbumFragment;
import com.minofen.papa.main.fragment.PaPaPicFragment;
import com.minofen.papa.protocol.bean.ImageItem;
import com.minofen.papa.util.PhotoHelper;

import java.util.ArrayList;
import java.util.List;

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
        PhotoHelper photoHelper = PhotoHelper.getInstance();
        photoHelper.init(this);
        albumFragment.updateData(photoHelper.loadPhotoList(true));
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
