package com.minofen.papa.util;

import java.io.File;

/**
 * The folder that holds the photos of a warning's photo message until they are uploaded: the
 * camera writes into it and picked pictures are copied into it. The path ends with "/".
 */
public class PhotoStore {

    public static String pathString = AppHelper.getImagesDir() + "message/";

    /** Deletes the photos in the folder. */
    public static void clean() {
        File[] files = new File(pathString).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
