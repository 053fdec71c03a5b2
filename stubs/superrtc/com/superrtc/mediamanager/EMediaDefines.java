// Stand-in for the superrtc media engine's EMediaDefines (com.superrtc.mediamanager): its constants.
// Only the stream type the app checks is here: a desktop (shared screen) stream.
package com.superrtc.mediamanager;

public class EMediaDefines {

    /** What a media stream carries. */
    public enum EMediaStreamType {
        EMSTREAM_TYPE_DESKTOP
    }
}
