/*
 * Wraps one list of TracePointsBean and does not extend ResponseResult.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class LocusDetailsBeans implements Serializable{

    /**
     * This is the only constructor; it stores the given reference uncopied, and no no-arg
     * constructor exists.
     */
    public LocusDetailsBeans(List<TracePointsBean> list) {
        this.list = list;
    }

    private List<TracePointsBean> list;

    public List<TracePointsBean> getList() {
        return list;
    }

    public void setList(List<TracePointsBean> list) {
        this.list = list;
    }
}
