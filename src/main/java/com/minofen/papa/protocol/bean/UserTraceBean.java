package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A friend's trace for one day.
 */
public class UserTraceBean extends ResponseResult {
    private TraceBean trace;

    public TraceBean getTrace() {
        return trace;
    }

    public static class TraceBean implements Serializable {
        private String beFriendDay;
        private String isBlock;
        private List<TracePointsBean> tracePoints;

        public String getBeFriendDay() {
            return beFriendDay;
        }

        public String getIsBlock() {
            return isBlock;
        }

        public List<TracePointsBean> getTracePoints() {
            return tracePoints;
        }
    }
}
