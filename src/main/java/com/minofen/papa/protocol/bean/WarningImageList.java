/*
 * Response bean carrying a serializable list of warning images, images, alongside the inherited
 * ResponseResult fields.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class WarningImageList extends ResponseResult implements Serializable {

    private List<WarningImage> images;

    public List<WarningImage> getImages() {
        return images;
    }

    public void setImages(List<WarningImage> images) {
        this.images = images;
    }

}
