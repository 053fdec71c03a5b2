package com.minofen.papa.main.photos.activity;

/**
 * After a photo is taken into the photo folder: has it uploaded on the main thread.
 */
class PhotoUploadRunnable implements Runnable {

    private final UploadPhotoMessageActivity activity;

    PhotoUploadRunnable(UploadPhotoMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
