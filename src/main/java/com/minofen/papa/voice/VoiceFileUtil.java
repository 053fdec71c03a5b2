package com.minofen.papa.voice;

import android.os.Environment;

import java.io.File;

/**
 * Where a downloaded voice is kept: one file per voice id, under the app's voice folder.
 */
public class VoiceFileUtil {

    public static File fileOf(String id, String fileName) {
        String name = fileName == null ? "" : fileName.substring(fileName.lastIndexOf('/') + 1);
        return new File(Environment.getExternalStorageDirectory(), "papa/voice/" + id + "_" + name);
    }

    public static boolean isDownloaded(String id, String fileName) {
        File file = fileOf(id, fileName);
        return file.isFile() && file.length() > 0;
    }
}
