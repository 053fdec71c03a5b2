package com.minofen.papa.main.activity;

import com.netease.LSMediaCapture.lsMediaCapture;

import java.io.Serializable;

/**
 * Holds what the video warning streams and how (its publish parameters), which VideoWarningActivity
 * is started with under the extra "data".
 */
public class VideoWaitWarningActivity {

    public static class PublishParam implements Serializable {
        public String pushUrl;
        public boolean useFilter;
        public boolean uploadLog;
        public lsMediaCapture.StreamType streamType;
        public lsMediaCapture.FormatType formatType;
        public String recordPath;
        public boolean qosEnable;
        public boolean frontCamera;
        public boolean isScale16X9;
    }
}
