package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * Scene details added during protection; cached as JSON under "ScenesCache".
 * type is the scene tab 0..4.
 */
public class UpdataScenesData implements Serializable {
    private String warningId;
    private int type;
    private String typeName;
    private String location;
    private String desc;
    private String images;

    public String getWarningId() {
        return warningId;
    }

    public void setWarningId(String warningId) {
        this.warningId = warningId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
