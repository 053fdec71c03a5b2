package com.minofen.papa.main.photos.activity;

import com.minofen.papa.util.PhotoStore;
import com.minofen.papa.util.SelectedPhotos;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Back on the message screen: the picked pictures are copied into the photo folder under their
 * own names (the names their server ids are kept by), and what is not sent yet is uploaded.
 */
class DelayedSubmitRunnable implements Runnable {

    private final UploadPhotoMessageActivity activity;

    DelayedSubmitRunnable(UploadPhotoMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (String path : SelectedPhotos.photoPaths) {
            File kept = new File(PhotoStore.pathString, new File(path).getName());
            if (!kept.exists()) {
                try {
                    Files.copy(new File(path).toPath(), kept.toPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        activity.uploadUnsentPhotos();
    }
}
