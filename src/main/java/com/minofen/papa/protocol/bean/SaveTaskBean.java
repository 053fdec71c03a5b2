/*
 * Holds six string fields on top of ResponseResult with plain accessors; values are stored and
 * returned as given, with no parsing or checks.
 */
package com.minofen.papa.protocol.bean;

public class SaveTaskBean extends ResponseResult {

    /**
     * Kept as a string, so arithmetic on it needs the caller to parse it and handle null or
     * non-numeric text.
     */
    private String integral;
    private String isPop;
    private String taskId;
    /**
     * The 1-suffixed pair is stored separately from taskId and typeId, and setting one pair never
     * changes the other.
     */
    private String taskId1;
    private String typeId;
    private String typeId1;

    public String getIntegral() {
        return integral;
    }

    public String getIsPop() {
        return isPop;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskId1() {
        return taskId1;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeId1() {
        return typeId1;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIsPop(String isPop) {
        this.isPop = isPop;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskId1(String taskId1) {
        this.taskId1 = taskId1;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeId1(String typeId1) {
        this.typeId1 = typeId1;
    }
}
