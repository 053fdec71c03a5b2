package com.minofen.papa.util;

import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

/**
 * A WeChat share waiting for its thumbnail: the message and the scene (chat or moments).
 */
class WxShareParams {
    WXMediaMessage message;
    int scene;
}
