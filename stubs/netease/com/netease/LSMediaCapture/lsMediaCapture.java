// Stand-in for Netease live streaming's capture engine lsMediaCapture (com.netease.LSMediaCapture).
// There is no capture engine or streaming service here: the camera preview can't start (the handler
// gets message 7, preview error), a live stream can't be set up (initLiveStream answers false) or
// started (message 3, streaming error). Messages reach the handler on the main thread. The message
// numbers are the ones the app's handler takes.
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {

    private static final int MSG_START_LIVESTREAMING_ERROR = 3;
    private static final int MSG_START_PREVIEW_ERROR = 7;

    private final lsMessageHandler messageHandler;

    public lsMediaCapture(LsMediaCapturePara para) {
        this.messageHandler = para.messageHandler;
    }

    private void send(final int msgType) {
        if (messageHandler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                messageHandler.handleMessage(msgType, null);
            }
        });
    }

    public void startVideoPreviewEx(NeteaseView view, boolean frontCamera, boolean useFilter, VideoPara videoPara) {
        Log.d("lsMediaCapture", "no capture engine here: preview not started");
        send(MSG_START_PREVIEW_ERROR);
    }

    /** Whether the stream to url could be set up; never here. */
    public boolean initLiveStream(LiveStreamingPara para, String url) {
        Log.d("lsMediaCapture", "no streaming service here: " + url + " not set up");
        return false;
    }

    public void startLiveStreaming() {
        send(MSG_START_LIVESTREAMING_ERROR);
    }

    public void stopLiveStreaming() {
    }

    public void switchCamera() {
    }

    public void enableScreenShot() {
    }

    public void backgroundVideoEncode() {
    }

    public void backgroundAudioEncode() {
    }

    public void resumeVideoEncode() {
    }

    public void resumeAudioEncode() {
    }

    public void stopVideoPreview() {
    }

    public void destroyVideoPreview() {
    }

    public void uninitLsMediaCapture(boolean uploadLog) {
    }

    /** What is streamed. */
    public enum StreamType {
        AUDIO, VIDEO, AV
    }

    /** Where it goes: the stream server, a local file, or both. */
    public enum FormatType {
        RTMP, MP4, RTMP_AND_MP4
    }

    /** The engine's set-up. */
    public static class LsMediaCapturePara {

        private lsMessageHandler messageHandler;

        public void setContext(Context context) {
        }

        public void setMessageHandler(lsMessageHandler handler) {
            this.messageHandler = handler;
        }

        public void setLogLevel(lsLogUtil.LogLevel level) {
        }

        public void setUploadLog(boolean uploadLog) {
        }
    }

    /** One live stream's settings. */
    public static class LiveStreamingPara {

        private StreamType streamType;
        private FormatType formatType;
        private String recordPath;
        private boolean qosOn;

        public void setStreamType(StreamType streamType) {
            this.streamType = streamType;
        }

        public StreamType getStreamType() {
            return streamType;
        }

        public void setFormatType(FormatType formatType) {
            this.formatType = formatType;
        }

        public void setRecordPath(String recordPath) {
            this.recordPath = recordPath;
        }

        public void setQosOn(boolean qosOn) {
            this.qosOn = qosOn;
        }
    }

    /** The captured video's size, frame rate and bit rate. */
    public static class VideoPara {

        private int width;
        private int height;
        private int fps;
        private int bitrate;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }
    }
}
