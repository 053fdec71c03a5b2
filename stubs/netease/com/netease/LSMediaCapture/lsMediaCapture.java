// Stand-in for Netease live streaming's capture engine lsMediaCapture (com.netease.LSMediaCapture).
// There is no camera or streaming service here: nothing is captured or sent, but the engine reports
// to the app's handler as it would: the preview as started (message 23), a stream to a non-empty url
// as set up and started (24) and stopped (25), a camera switch as done (30); an empty url can't be
// set up (42). No frames, so no screenshot. Messages reach the handler on the main thread. The
// message numbers are the ones the app's handler takes.
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {

    private static final int MSG_START_PREVIEW_FINISHED = 23;
    private static final int MSG_START_LIVESTREAMING_FINISHED = 24;
    private static final int MSG_STOP_LIVESTREAMING_FINISHED = 25;
    private static final int MSG_SWITCH_CAMERA_FINISHED = 30;
    private static final int MSG_URL_IS_EMPTY = 42;

    private final lsMessageHandler messageHandler;
    private String url;
    private boolean streaming;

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
        Log.d("lsMediaCapture", "no camera here: preview started without frames");
        send(MSG_START_PREVIEW_FINISHED);
    }

    /** Whether the stream to url could be set up: any url that is not empty. */
    public boolean initLiveStream(LiveStreamingPara para, String url) {
        if (url == null || url.isEmpty()) {
            send(MSG_URL_IS_EMPTY);
            return false;
        }
        this.url = url;
        return true;
    }

    public void startLiveStreaming() {
        if (url != null && !streaming) {
            streaming = true;
            Log.d("lsMediaCapture", "no streaming service here: nothing is sent to " + url);
            send(MSG_START_LIVESTREAMING_FINISHED);
        }
    }

    public void stopLiveStreaming() {
        if (streaming) {
            streaming = false;
            send(MSG_STOP_LIVESTREAMING_FINISHED);
        }
    }

    public void switchCamera() {
        send(MSG_SWITCH_CAMERA_FINISHED);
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

        public String getRecordPath() {
            return recordPath;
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
