package com.minofen.papa.activity;

import com.minofen.papa.util.ImageFileUtils;

/**
 * Loads the user's kept head image for the track picture.
 */
class HeadLoadRunnable implements Runnable {
    private final ShareTrackActivity activity;

    HeadLoadRunnable(ShareTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.headBitmap = ImageFileUtils.decodeFile(ImageFileUtils.getImageDir(activity) + "head.png");
    }
}
