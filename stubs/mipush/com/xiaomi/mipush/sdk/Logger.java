// Stand-in for Xiaomi push's Logger (com.xiaomi.mipush.sdk): holds the app's logger, which then gets
// the push stand-in's log lines.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
        if (newLogger != null) {
            newLogger.setTag(context.getPackageName());
        }
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        } else {
            Log.d("MiPush", content);
        }
    }
}
