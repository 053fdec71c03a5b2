package com.minofen.papa.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.minofen.papa.R;
import com.minofen.papa.util.LogUtil;

/**
 * Keep-alive service of the daemon's first process ("com.minofen.papa:process1"). The main screens
 * start it with startForegroundService on O and later, so it goes to the foreground at once.
 */
public class Service1 extends Service {

    private static final String CHANNEL_ID = "papa_keep_alive";
    private static final int NOTIFICATION_ID = 10002;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug("Service1 onCreate");
        startInForeground(this, NOTIFICATION_ID);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system when killed, so the daemon process stays up.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * On O and later a service started with startForegroundService must show a notification within
     * seconds; the app's background services share this channel.
     */
    public static void startInForeground(Service service, int notificationId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.keep_alive_channel_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        Notification notification = new Notification.Builder(service.getApplicationContext(), CHANNEL_ID)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(service.getString(R.string.keep_alive_notification_text))
                .setSmallIcon(R.drawable.permission_boot_icon)
                .setWhen(System.currentTimeMillis())
                .build();
        service.startForeground(notificationId, notification);
    }
}
