package com.minofen.papa.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.minofen.papa.util.JsonUtils;

/**
 * Hands the push channel's messages to PushNotificationRouter: JPush broadcasts one when a
 * notification arrives and when the user opens it.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationBean bean = JsonUtils.gson.fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), NotificationBean.class);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            PushNotificationRouter.handleVendorNotification(context, "jiguang", bean);
        } else {
            PushNotificationRouter.handleNotification(context, bean);
        }
    }
}
