package com.minofen.papa.datamanager;

/**
 * Told the result of each request of the data manager it was added to.
 */
public interface DataEventListener {
    /**
     * Returning true stops delivery to the listeners added before this one.
     */
    boolean onServiceCallback(IServiceDataMgr.EventID eventId, int errorCode, String errorMessage, Object data);
}
