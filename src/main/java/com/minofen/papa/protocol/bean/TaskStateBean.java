/*
 * Adds one string field to ResponseResult, which is null until set and returned unchanged.
 */
package com.minofen.papa.protocol.bean;

public class TaskStateBean extends ResponseResult {

    private String isDone;

    public String getIsDone() {
        return isDone;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }
}
