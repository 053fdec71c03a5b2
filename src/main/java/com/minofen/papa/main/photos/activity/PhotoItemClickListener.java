package com.minofen.papa.main.photos.activity;

import android.view.View;
import android.widget.AdapterView;

import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.SelectedPhotos;

/**
 * The grid's add cell (the one after the picked photos) asks for a photo from the camera or the
 * album.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    private final UploadPhotoMessageActivity activity;

    PhotoItemClickListener(UploadPhotoMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != SelectedPhotos.photoPaths.size()) {
            return;
        }
        activity.cameraHelper = new CDialog(activity, new CDialog.ActionSheetListener() {
            @Override
            public void onFirstOption() {
                activity.takePhoto();
            }

            @Override
            public void onSecondOption() {
                activity.openPhotoList();
            }

            @Override
            public void onCancel3() {
                activity.cameraHelper.dismissDialog();
            }
        });
        activity.cameraHelper.showActionSheet();
    }
}
