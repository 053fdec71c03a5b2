package com.minofen.papa.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.util.ApkUpdater;

import org.junit.Test;

import java.io.File;

/** The update check when the main screen opens, against the version published in the online config. */
public class UpdateTest extends ScreenTest {

    private void publish(String versionCode, String force) {
        app.getSharedPreferences("umeng_online_config", 0).edit()
                .putString("newest_version_code", versionCode).putString("need_force_update", force).commit();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("papa_prefs", 0);
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadIsRefusedWhenNotSignedLikeTheApp() {
        publish("2", "false");
        signIn("2025550123");
        String screen = run("screen");
        assertTrue(screen, screen.contains("\"New version available\"") && screen.contains("[tv_cancel] \"Update now\""));

        screen = run("tap tv_cancel", "wait 3");
        assertFalse(screen, screen.contains("New version available"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(11011));
        assertEquals("fail", prefs().getString("upload_apk_fail", null));
        assertFalse(new File(ApkUpdater.apkPath).exists());
    }

    @Test
    public void theOfferComesOnceADayUnlessForcedOrAfterAFailedDownload() {
        publish("2", "false");
        ApkUpdater updater = new ApkUpdater();
        assertTrue(updater.needsUpdate());
        assertFalse(updater.needsUpdate());

        prefs().edit().putString("upload_apk_fail", "fail").commit();
        assertTrue(updater.needsUpdate());

        prefs().edit().putString("upload_apk_fail", "success").commit();
        publish("2", "true");
        assertTrue(updater.needsUpdate());

        prefs().edit().putString("time_key", String.valueOf(System.currentTimeMillis() - 25L * 60 * 60 * 1000)).commit();
        publish("2", "false");
        assertTrue(updater.needsUpdate());

        publish("1", "true");
        prefs().edit().putString("upload_apk_fail", "fail").commit();
        assertFalse(updater.needsUpdate());
        assertEquals("success", prefs().getString("upload_apk_fail", null));
    }
}
