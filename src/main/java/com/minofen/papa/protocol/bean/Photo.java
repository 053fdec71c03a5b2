/*
 * Pairs an image id with its image name, both strings, on top of the ResponseResult fields;
 * neither is checked.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class Photo extends ResponseResult implements Serializable {
    private String id;
    private String imagename;

    public String getId() {
        return id;
    }

    public String getImagename() {
        return imagename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }
}
