// Stand-in for the chat/RTC SDK's MediaStream (com.privinex.chat): one audio/video stream of a call,
// by its id and type.
package com.privinex.chat;

import com.superrtc.mediamanager.EMediaDefines;

public class MediaStream {

    public String streamId;

    public EMediaDefines.EMediaStreamType streamType;
}
