package com.minofen.papa.protocol.bean;

/**
 * Name of the uploaded real-name image.
 */
public class UploadRealImageBean extends ResponseResult {
    private String realImageName;

    public String getRealImageName() {
        return realImageName;
    }
}
