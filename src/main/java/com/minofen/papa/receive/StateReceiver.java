/*
 * On any broadcast it receives, reads the "isOpenUploadLocationService" preference. Only when that
 * preference is true does it start the location-upload service and the location service through
 * AlarmServiceController, and each one only if AppUpdateUtils reports it is not already running.
 * The intent's action is never inspected, so every broadcast this receiver gets triggers the same
 * check.
 */
package com.minofen.papa.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.service.LocationUploadService;
import com.minofen.papa.service.AlarmServiceController;
import com.minofen.papa.util.AppUpdateUtils;

public class StateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The default is false, so a missing preference starts nothing.
        boolean isOpenUploadLocationService = PreferenceUtil.getBoolean(context, "isOpenUploadLocationService", false);
        if (isOpenUploadLocationService) {
            //启动位置上传服务
            if (!AppUpdateUtils.isLocationUploadServiceRunning()) {
                LogUtil.log("ZAAppReceiver -- try to start UploadLocationService");
                // The service intent and the startService call use the application instance, not
                // the context passed to the receiver.
                Intent uploadIntent = new Intent(BaseApplication.getInstance(), LocationUploadService.class);
                BaseApplication.getInstance().startService(uploadIntent);
            }
            //启动定位服务
            if (!AppUpdateUtils.isAMapServiceRunning()) {
                LogUtil.log("ZAAppReceiver -- try to start AMapService");
                AlarmServiceController.getInstance(context).start();
            }
        }
    }
}
