package com.minofen.papa.application;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.minofen.papa.util.LogUtil;

/**
 * Sends the Xiaomi push SDK's log lines to the app log.
 */
public class MiPushLogger implements LoggerInterface {

    private String tag = "MiPush";

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String content) {
        LogUtil.logWithTag(tag, content);
    }

    @Override
    public void log(String content, Throwable t) {
        LogUtil.logWithTag(tag, content + " " + t);
    }
}
