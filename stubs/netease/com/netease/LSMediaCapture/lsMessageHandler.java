// Stand-in for Netease live streaming's lsMessageHandler (com.netease.LSMediaCapture): gets the capture
// engine's messages (a message type and an object).
package com.netease.LSMediaCapture;

public interface lsMessageHandler {

    void handleMessage(int msgType, Object msgObj);
}
