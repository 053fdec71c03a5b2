/*
 * Holds the on/off switches of the red packet activity (its warmup, open and entry pages) plus a
 * url. All four are strings stored unchanged.
 */
package com.minofen.papa.protocol.bean;

public class RedPackageBean extends ResponseResult {

    private String activityWarmupSwitch;    /* 宣传页是否打开 */
    private String activityOpenSwitch;      /* 开启页是否打开 */
    private String activityEntrySwitch;     /* 红包入口是否开启 */
    /**
     * Stored as given; nothing here checks its format.
     */
    private String url;

    public String getActivityEntrySwitch() {
        return activityEntrySwitch;
    }

    public String getActivityOpenSwitch() {
        return activityOpenSwitch;
    }

    public String getActivityWarmupSwitch() {
        return activityWarmupSwitch;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityEntrySwitch(String activityEntrySwitch) {
        this.activityEntrySwitch = activityEntrySwitch;
    }

    public void setActivityOpenSwitch(String activityOpenSwitch) {
        this.activityOpenSwitch = activityOpenSwitch;
    }

    public void setActivityWarmupSwitch(String activityWarmupSwitch) {
        this.activityWarmupSwitch = activityWarmupSwitch;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists only the four fields declared here and does not call super.toString, so inherited
     * ResponseResult data is left out. Null fields print as the text null inside the quotes, for
     * example activityWarmupSwitch='null'.
     */
    @Override
    public String toString() {
        return "RedPackageBean{" +
                "activityWarmupSwitch='" + activityWarmupSwitch + '\'' +
                ", activityOpenSwitch='" + activityOpenSwitch + '\'' +
                ", activityEntrySwitch='" + activityEntrySwitch + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
