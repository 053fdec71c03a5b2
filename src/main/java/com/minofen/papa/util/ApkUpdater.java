/*
 * Downloads an update APK on a background thread and shows its progress in a notification. It then
 * checks that the file carries the installed app's package name and signatures before opening the
 * system installer. startDownload shows the notification first and then starts DownloadTask.
 * downloadApk posts DOWNLOADING, DOWNLOADED or ERROR messages to a Handler, which updates the one
 * shared notification and records the result under the upload_apk_fail preference. The static
 * downloading flag stays true from when the notification is shown until a final message is
 * handled. needsUpdate uses a remotely configured version code, a force flag, the last result and
 * a daily timer to decide whether to offer the update.
 */
package com.minofen.papa.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.protocol.http.HttpRequester;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class ApkUpdater {

  /**
   * This field is not final. downloadApk passes it through HttpRequester.backendUrl before opening
   * a connection.
   */
  public static String apkUrl = "http://static.vendor.example/website/other/download/app/papa/app" +
      "-release.apk";

  /**
   * The directory string from AppHelper.getApkDir() is joined with no separator, so it must end
   * with one for the file to land inside that directory.
   */
  public static final String apkPath = AppHelper.getApkDir() + "papa_update.apk";

  private NotificationManager notificationManager;
  private PendingIntent pendingIntent;
  private Intent intent;
  private Notification notification;
  private Context context;

  /**
   * Set by showNotification. Cleared only when the Handler processes DOWNLOADED or ERROR.
   */
  public static boolean downloading = false;
  public static final int DOWNLOADING = 1102;
  public static final int DOWNLOADED = 1101;
  public static final int ERROR = 1103;

  /**
   * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application context,
   * not from an Activity.
   */
  public static void installApk(File file) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

    BaseApplication.getInstance().startActivity(intent);
  }

  /**
   * The application context keeps this object from holding on to an Activity.
   */
  public ApkUpdater() {
    context = BaseApplication.getInstance().getApplicationContext();
  }

  /**
   * Returns false if the archive cannot be parsed, has no signatures, or names a different
   * package, and also on any exception. Signatures are compared as sets, so order and repeats do
   * not matter.
   */
  private boolean hasInstalledAppSignature(File file) {
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
          PackageManager.GET_SIGNATURES);
      if (archive == null || archive.signatures == null || archive.signatures.length == 0
          || !context.getPackageName().equals(archive.packageName)) {
        return false;
      }
      PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
          PackageManager.GET_SIGNATURES);
      if (installed.signatures == null) {
        return false;
      }
      return new HashSet<Signature>(Arrays.asList(archive.signatures))
          .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private void showNotification() {

    // The notification is built once and reused, so every later update edits the same RemoteViews.
    if (notification == null) {
      if (AppHelper.isOverseasCountry(context)) {
        intent = new Intent(context, MainActivityOversea.class);
      } else {
        intent = new Intent(context, MainActivity300.class);
      }
      pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
      if (notificationManager == null) {
        notificationManager = (NotificationManager) context.getSystemService(Context
            .NOTIFICATION_SERVICE);
      }
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
      builder.setWhen(System.currentTimeMillis())
          .setAutoCancel(false).setContentIntent(pendingIntent)
          .setPriority(0).setOngoing(true).setSmallIcon(R.drawable.ic_launcher)
          .setContent(new RemoteViews(context.getPackageName(), R.layout.notification_update));
      notification = builder.build();

      // The brand check chooses black text for Xiaomi and white text for every other brand.
      if (DensityUtil.getBrand().contains("Xiaomi")) {
        notification.contentView.setTextColor(R.id.textView_downLoad_progress, context
            .getResources().getColor(R.color.black_text));
        notification.contentView.setTextColor(R.id.textView_downLoad_text, context
            .getResources().getColor(R.color.black_text));
      } else {
        notification.contentView.setTextColor(R.id.textView_downLoad_progress, context
            .getResources().getColor(R
                .color.white_text));
        notification.contentView.setTextColor(R.id.textView_downLoad_text, context.getResources()
            .getColor(R
                .color.white_text));
      }
      // Replaces the flags set by the builder, so the notification cannot be dismissed until
      // DOWNLOADED switches it to auto-cancel.
      notification.flags = Notification.FLAG_ONGOING_EVENT;
    }

    // Every update uses id 11011, so each notify replaces this one notification instead of adding
    // a new one.
    notificationManager.notify(11011, notification);
    downloading = true;
  }

  /**
   * The no-argument Handler binds to the Looper of the thread that builds ApkUpdater, so it must
   * be built on a thread that has one. Messages from the download thread run there. The cases read
   * notification, which is why startDownload shows it before starting the thread.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case DOWNLOADED:
          File downloadedApk = new File(apkPath);
          // A file that fails the signature check is deleted and reported as failed, and the
          // installer is never opened.
          if (!hasInstalledAppSignature(downloadedApk)) {
            downloadedApk.delete();
            notification.contentView.setTextViewText(R.id.textView_downLoad_text,
                context.getResources().getString(R.string.lmsg_download_fail));
            notificationManager.notify(11011, notification);
            PreferenceUtil.putString(context, "upload_apk_fail", "fail");
            // Drops any queued progress messages so they cannot overwrite the final state.
            handler.removeCallbacksAndMessages(null);
            downloading = false;
            break;
          }
          notification.contentView.setProgressBar(R.id.progressBar, 100, msg.arg1, false);
          notification.contentView.setTextViewText(R.id.textView_downLoad_progress,
              msg.arg1 + "%");
          notification.contentView.setTextViewText(R.id.textView_downLoad_text,
              context.getResources
              ().getString(R.string.download_ok));
          notification.flags = Notification.FLAG_AUTO_CANCEL;
          notificationManager.notify(11011, notification);
          installApk(downloadedApk);
          PreferenceUtil.putString(context, "upload_apk_fail", "success");
          handler.removeCallbacksAndMessages(null);
          downloading = false;
          break;
        // Saves "downloading" on every progress step. needsUpdate only acts on the value "fail".
        case DOWNLOADING:
          notification.contentView.setProgressBar(R.id.progressBar, 100, msg.arg1, false);
          notification.contentView.setTextViewText(R.id.textView_downLoad_progress,
              msg.arg1 + "%");
          notification.contentView.setTextViewText(R.id.textView_downLoad_text,
              context.getResources()
              .getString(
              R.string.downloading));
          notificationManager.notify(11011, notification);
          PreferenceUtil.putString(context, "upload_apk_fail", "downloading");
          break;
        case ERROR:
          notification.contentView.setTextViewText(R.id.textView_downLoad_text,
              context.getResources().getString(R.string.lmsg_download_fail));
          notificationManager.notify(11011, notification);
          PreferenceUtil.putString(context, "upload_apk_fail", "fail");
          handler.removeCallbacksAndMessages(null);
          downloading = false;
          break;
      }
    }
  };

  /**
   * Runs downloadApk on its own thread. The message obtained up front is sent as ERROR only if
   * downloadApk throws.
   */
  class DownloadTask implements Runnable {
    Message message = handler.obtainMessage();

    DownloadTask() {
    }

    @Override
    public void run() {
      try {
        downloadApk();
      } catch (Exception e) {
        e.printStackTrace();
        message.what = ERROR;
        handler.sendMessage(message);
      }
    }
  }

  public long downloadApk() {
    InputStream is = null;
    FileOutputStream fos = null;
    long bytesCopied = 0;
    HttpURLConnection connection = null;
    try {
      URL url = new URL(HttpRequester.backendUrl(apkUrl));
      connection = (HttpURLConnection) url.openConnection();
      // Asking for identity encoding keeps the content length equal to the bytes actually read, so
      // the percentage adds up to 100.
      connection.setRequestProperty("Accept-Encoding", "identity");
      connection.setConnectTimeout(10 * 1000);
      connection.setReadTimeout(20 * 1000);
      // This is -1 when the server sends no length. The percentage then stays at 0, only the first
      // chunk sends 1, and the closing DOWNLOADED message carries 100.
      long totalSize = connection.getContentLength();
      int responseCode = connection.getResponseCode();
      // Only 404 is checked here. Other error statuses make getInputStream throw, which lands in
      // the IOException branch.
      if (responseCode == 404) throw new Exception("fail!");
      is = connection.getInputStream();
      File file = new File(apkPath);
      if (file.exists()) file.delete();
      fos = new FileOutputStream(file);

      int leng = 0;
      int index = 0;
      int precent = 0;
      byte[] buffer = new byte[1024];

      while ((leng = is.read(buffer)) > 0) {
        fos.write(buffer, 0, leng);
        bytesCopied += leng;
        precent = totalSize > 0 ? (int) (bytesCopied * 100 / totalSize) : 0;
        // index counts sent messages and advances by one per send, so arg1 steps 1, 2, ... 100
        // even when the percentage jumps. For example, with index 10 and percent 50 the message
        // carries 11. The first chunk always sends 1, and the 100th message, or a final one sent
        // after the stream ends, is DOWNLOADED.
        if (index == 0 || (precent - 1) >= index) {
          index++;
          Message message = handler.obtainMessage();

          message.what = DOWNLOADING;
          message.arg1 = index;
          if (index == 100) {
            message.what = DOWNLOADED;
          }
          handler.sendMessage(message);
        }
      }
      if (is != null) is.close();
      fos.close();
      // Covers downloads whose index never reached 100, such as a missing length, so DOWNLOADED is
      // always sent once the stream ends cleanly.
      if (index < 100) {
        handler.sendMessage(handler.obtainMessage(DOWNLOADED, 100, 0));
      }
      return bytesCopied;
    } catch (MalformedURLException e) {
      e.printStackTrace();
      handler.sendMessage(handler.obtainMessage(ERROR, e.getMessage()));
    } catch (IOException e) {
      e.printStackTrace();
      handler.sendMessage(handler.obtainMessage(ERROR, e.getMessage()));
    } catch (Exception e) {
      e.printStackTrace();
      handler.sendMessage(handler.obtainMessage(ERROR, e.getMessage()));
    }finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    return bytesCopied;
  }

  /**
   * The order matters: the notification and its Handler state must exist before the download
   * thread can post messages.
   */
  public void startDownload() {
    showNotification();
    new Thread(new DownloadTask()).start();
  }

  public boolean needsUpdate() {
    String isErrBefore = PreferenceUtil.getString(context, "upload_apk_fail");
    long currTime = System.currentTimeMillis();
    int newestVersionCode;
    // A non-numeric value makes Integer.valueOf throw NumberFormatException out of this method. An
    // empty value counts as the current version, so no update is offered.
    String newestVersion = MobclickAgent.getConfigParams(context, "newest_version_code");
    String forceUpdate = MobclickAgent.getConfigParams(context, "need_force_update");
    if (TextUtils.isEmpty(newestVersion)) {
      newestVersionCode = DensityUtil.getVersionCode(context);
    } else {
      newestVersionCode = Integer.valueOf(newestVersion);
    }

    if (DensityUtil.getVersionCode(context) < newestVersionCode) {
      // A force flag or an earlier failed download offers the update at once, without checking the
      // daily timer.
      if ("true".equals(forceUpdate) || isErrBefore.equals("fail")) {
        return true;
      }
      //不是强制升级的情况下，提醒用户一般升级一天一次
      String saveTime = PreferenceUtil.getString(context, "time_key");
      // time_key is written here only when it is empty, so the check always measures from that
      // first stored time. If it was stored at T, a call at T plus 23 hours returns false and a
      // call at T plus 25 hours returns true.
      if (!TextUtils.isEmpty(saveTime)) {
        String timeStr = PreferenceUtil.getStringOrDefault(context, "time_key", "0");
        long time = Long.valueOf(timeStr);
        return !((currTime - time) <= 1000 * 60 * 60 * 24);
      } else {
        PreferenceUtil.putString(context, "time_key", String.valueOf(currTime));
        return true;
      }
    } else {
      // Once the app is up to date, the result is reset so an old "fail" no longer forces a later
      // update.
      PreferenceUtil.putString(context, "upload_apk_fail", "success");
      return false;
    }
  }
}
