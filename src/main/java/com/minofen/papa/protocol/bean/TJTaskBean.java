/*
 * Holds an image URL, a progress int and a grade int with plain accessors, and is serializable
 * without extending ResponseResult.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

public class TJTaskBean implements Serializable {

    private String imageUrl;
    private int progress;
    /**
     * Starts at -1 rather than 0, so an unset grade can be told apart from a grade of 0.
     */
    private int grade = -1;

    public int getGrade() {
        return grade;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
