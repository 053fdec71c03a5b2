package com.minofen.appbasemodule;

import com.minofen.papa.util.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's configuration: the one in use (there is one, id 0) and the folder where images the
 * app fetched are kept.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private int configId;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public int getConfigId() {
        return configId;
    }

    /**
     * Keeps an image fetched from url in the app's image folder, under a name made from the url;
     * returns its path, or null when it could not be written.
     */
    public String saveImage(String url, byte[] bytes) {
        File file = new File(AppHelper.getImagesDir(), "url_" + Integer.toHexString(url.hashCode()) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
