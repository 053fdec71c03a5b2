// Stand-in for Netease live streaming's lsLogUtil (com.netease.LSMediaCapture): the engine's log level.
package com.netease.LSMediaCapture;

public class lsLogUtil {

    public enum LogLevel {
        INFO
    }
}
