/*
 * Holds a list of image records on top of ResponseResult; each record is an inner class with four
 * string fields and plain accessors.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class SignUploadImageBean extends ResponseResult {

    private List<ImageData> images;


    public List<ImageData> getImages() {
        return images;
    }

    public void setImages(List<ImageData> images) {
        this.images = images;
    }

    /**
     * Declared as an inner class rather than a static one, so each ImageData is tied to an
     * enclosing SignUploadImageBean instance and can only be constructed through one.
     */
    public class ImageData implements Serializable {
        private String gmtCreated;
        private String id;
        /**
         * The index is a string, so ordering images by it needs parsing.
         */
        private String imageIndex;
        private String imageUrl;

        public String getGmtCreated() {
            return gmtCreated;
        }

        public String getId() {
            return id;
        }

        public String getImageIndex() {
            return imageIndex;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageIndex(String imageIndex) {
            this.imageIndex = imageIndex;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
