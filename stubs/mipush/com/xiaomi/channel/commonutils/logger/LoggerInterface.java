// Stand-in for Xiaomi push's LoggerInterface (com.xiaomi.channel.commonutils.logger): what the app's
// logger implements to receive the push SDK's log lines.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
