package com.minofen.papa.main.photos.activity;

import com.minofen.papa.main.adapter.PicGridAdapter;
import com.minofen.papa.util.SelectedPhotos;

/**
 * Keeps the picker's picks in SelectedPhotos.photoPaths and shows how many are left.
 */
class SelectionChangeListener implements PicGridAdapter.PicSelectListener {

    private final PhotoListSelecterActivity activity;

    SelectionChangeListener(PhotoListSelecterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(String path) {
        SelectedPhotos.photoPaths.remove(path);
    }

    @Override
    public void addSelected(String path) {
        SelectedPhotos.photoPaths.add(path);
    }

    @Override
    public void setCount(int count) {
        activity.selectCountText.setText("剩余 " + count + " 张");
    }
}
