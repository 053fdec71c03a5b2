package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * One uploaded warning image.
 */
public class WarningImage implements Serializable {
    private String id;
    private String imagename;

    public String getId() {
        return id;
    }

    public String getImagename() {
        return imagename;
    }
}
