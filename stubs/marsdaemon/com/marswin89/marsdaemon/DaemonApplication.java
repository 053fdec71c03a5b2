// Stand-in for the MarsDaemon keep-alive library's DaemonApplication (com.marswin89.marsdaemon).
// It starts no daemon processes: it only hands attachBaseContext on to attachBaseContextByDaemon and
// tells the name of the current process.
package com.marswin89.marsdaemon;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.io.FileInputStream;
import java.util.List;

public abstract class DaemonApplication extends Application {

    /** The two processes and the listener the app would keep alive. */
    protected abstract DaemonConfigurations getDaemonConfigurations();

    @Override
    protected final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attachBaseContextByDaemon(base);
    }

    /** Called from attachBaseContext; subclasses add their own set-up after super. */
    public void attachBaseContextByDaemon(Context base) {
    }

    /** The name of the process this code runs in (the package name in the main process). */
    public static String getAppName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return len > 0 ? new String(buf, 0, len, "UTF-8") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
