package com.minofen.papa.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.minofen.papa.R;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.oversea.MainActivityOversea;

/**
 * What the phone shows and does while the user is protected: notifications by id (the
 * countdown, the alarm device's alerts), the notice of a sent warning, and vibration.
 */
public class ActionManager {
    // performAction 1: a warning was sent, the location is shared; 2: sound is recorded too
    private static final int ACTION_RECORDING = 2;

    private static final String CHANNEL_ID = "papa_action";
    private static final int WARNING_NOTIFY_ID = 12;
    // wait 100 ms, vibrate 500, pause 300, vibrate 500
    private static final long[] ALERT_PATTERN = {100, 500, 300, 500};

    private static ActionManager instance;
    private final Context context;
    private final NotificationManager manager;
    // the notification updateNotification changes
    private int currentId = -1;
    private String currentText = "";
    private boolean currentOngoing;

    private ActionManager(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
    }

    public static synchronized ActionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ActionManager(context);
        }
        return instance;
    }

    /** A notification that stays until cancelled (e.g. the countdown). */
    public void showNotification(int id, String text) {
        showNotification(id, text, false);
    }

    /** A notification; with autoCancel the user can swipe it away or tap it away. */
    public void showNotification(int id, String text, boolean autoCancel) {
        currentId = id;
        currentText = text;
        currentOngoing = !autoCancel;
        manager.notify(id, build(text, currentOngoing, false));
    }

    /** New text for the last notification shown (e.g. the time left). */
    public void updateNotification(String text) {
        if (currentId == -1) {
            return;
        }
        currentText = text;
        manager.notify(currentId, build(text, currentOngoing, false));
    }

    public void cancelNotification(int id) {
        manager.cancel(id);
        if (id == currentId) {
            currentId = -1;
        }
    }

    /** Shows notification id again, this time vibrating (e.g. 3 minutes left). */
    public void vibrate(int id) {
        if (id == currentId) {
            manager.notify(id, build(currentText, currentOngoing, true));
        } else {
            vibrateOnce();
        }
    }

    /** A warning went out: the phone vibrates and a notice stays until stop(). */
    public void performAction(int action, String text) {
        if (TextUtils.isEmpty(text)) {
            text = context.getString(action == ACTION_RECORDING
                    ? R.string.utils_action_recording : R.string.utils_action_warning);
        }
        manager.notify(WARNING_NOTIFY_ID, build(text, true, false));
        vibrateOnce();
    }

    /** The warning is over. */
    public void stop() {
        manager.cancel(WARNING_NOTIFY_ID);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void vibrateOnce() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(ALERT_PATTERN, -1);
        }
    }

    private android.app.Notification build(String text, boolean ongoing, boolean vibrate) {
        Intent intent = new Intent(context, AppHelper.isOverseasCountry(context)
                ? MainActivityOversea.class : MainActivity300.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setOnlyAlertOnce(!vibrate)
                .setWhen(System.currentTimeMillis());
        if (vibrate) {
            builder.setVibrate(ALERT_PATTERN);
        }
        return builder.build();
    }
}
