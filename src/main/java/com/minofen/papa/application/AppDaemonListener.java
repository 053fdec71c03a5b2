package com.minofen.papa.application;

import android.content.Context;

import com.marswin89.marsdaemon.DaemonConfigurations;
import com.minofen.papa.util.LogUtil;

/**
 * Told by the daemon library when its two processes start and when the watched process dies.
 * Only logs.
 */
public class AppDaemonListener implements DaemonConfigurations.DaemonListener {

    public void onPersistentStart(Context context) {
        LogUtil.debug("daemon: persistent process started");
    }

    public void onDaemonAssistantStart(Context context) {
        LogUtil.debug("daemon: assistant process started");
    }

    public void onWatchDaemonDaead() {
        LogUtil.debug("daemon: watched process died");
    }
}
