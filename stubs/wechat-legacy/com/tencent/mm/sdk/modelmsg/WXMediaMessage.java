// Stand-in for the old WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.modelmsg): a message to share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message: a web page, a text... */
    public interface IMediaObject {
    }
}
