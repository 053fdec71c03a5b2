package com.minofen.papa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folders for images and recordings, and reading and writing the images kept there
 * (the user's head image is "head.png" in the image folder).
 */
public class ImageFileUtils {

    /** The folder of images, ending in a separator. */
    public static String getImageDir(Context context) {
        return dir(context, "image");
    }

    /** The folder of recordings, ending in a separator. */
    public static String getRecordDir(Context context) {
        return dir(context, "record");
    }

    private static String dir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The image at path, or null when there is none. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
