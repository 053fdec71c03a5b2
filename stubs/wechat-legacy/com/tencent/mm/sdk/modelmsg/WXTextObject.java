// Stand-in for the old WeChat SDK's WXTextObject (com.tencent.mm.sdk.modelmsg): a text to share.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
