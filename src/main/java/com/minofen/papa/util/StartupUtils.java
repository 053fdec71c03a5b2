package com.minofen.papa.util;

import android.os.Process;

/**
 * Runs last in every process's start (the app's and its helper processes').
 */
public class StartupUtils {

    public static void init() {
        LogUtil.info("process " + Process.myPid() + " started");
    }
}
