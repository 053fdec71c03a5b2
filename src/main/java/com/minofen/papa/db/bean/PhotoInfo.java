package com.minofen.papa.db.bean;

import java.io.Serializable;

/**
 * A warning photo as stored in papa.db's photos table.
 */
public class PhotoInfo implements Serializable {

    private String photoName;
    private String uploadPhotoPath;
    private String originalPhotoPath;
    private String photoId;
    private String isUploadSuccess;

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getUploadPhotoPath() {
        return uploadPhotoPath;
    }

    public void setUploadPhotoPath(String uploadPhotoPath) {
        this.uploadPhotoPath = uploadPhotoPath;
    }

    public String getOriginalPhotoPath() {
        return originalPhotoPath;
    }

    public void setOriginalPhotoPath(String originalPhotoPath) {
        this.originalPhotoPath = originalPhotoPath;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getIsUploadSuccess() {
        return isUploadSuccess;
    }

    public void setIsUploadSuccess(String isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }
}
