// Stand-in for the chat/RTC SDK's MediaManager (com.privinex.chat): only the notices the media
// engine sends about a call are here.
package com.privinex.chat;

public class MediaManager {

    /** A media notice: the agent asks for a camera picture, the media link dropped, or came back. */
    public enum NoticeType {
        HMediaNoticeTakeCameraPicture,
        HMediaNoticeDisconn,
        HMediaNoticeReconn
    }
}
