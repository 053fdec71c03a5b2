package com.minofen.papa.util;

/**
 * What a share waiting for its image carries: the target and what goes to it (WxShareParams for
 * WeChat, the Bundle for QQ and Qzone).
 */
class ShareParams {
    ShareAgent.ShareType type;
    Object payload;
}
