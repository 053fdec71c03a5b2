/*
 * Holds footprint data: a friend-since value, a VIP value and a list of traces grouped by day.
 * Each TraceListBean pairs a recordDay string with its list of TracePointsBean points.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc ChatLocus: 足迹数据bean
 *
 */

public class ChatLocusBean extends ResponseResult {

    private String beFriendDay;
    /**
     * isVip and beFriendDay are strings, not booleans or numbers. This class does not parse them.
     */
    private String isVip;
    private List<TraceListBean> traceList;

    public String getBeFriendDay() {
        return beFriendDay;
    }

    public String getIsVip() {
        return isVip;
    }

    public List<TraceListBean> getTraceList() {
        return traceList;
    }

    public void setBeFriendDay(String beFriendDay) {
        this.beFriendDay = beFriendDay;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setTraceList(List<TraceListBean> traceList) {
        this.traceList = traceList;
    }

    /**
     * A static nested Serializable class, so one day's trace can be passed on without its parent.
     * Its points list is returned as stored and may be null.
     */
    public static class TraceListBean implements Serializable {
        private String recordDay;
        private List<TracePointsBean> tracePoints;

        public String getRecordDay() {
            return recordDay;
        }

        public List<TracePointsBean> getTracePoints() {
            return tracePoints;
        }

        public void setRecordDay(String recordDay) {
            this.recordDay = recordDay;
        }

        public void setTracePoints(List<TracePointsBean> tracePoints) {
            this.tracePoints = tracePoints;
        }
    }
}
