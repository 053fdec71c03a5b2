package com.minofen.papa.protocol.bean;

import java.util.List;

/**
 * Uploaded warning photos.
 */
public class Photos extends ResponseResult {
    private List<Photo> images;

    public List<Photo> getImages() {
        return images;
    }
}
