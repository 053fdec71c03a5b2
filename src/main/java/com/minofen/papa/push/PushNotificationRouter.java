/*
 * Routes push payloads held in a NotificationBean either to background side effects or to a screen
 * launch. Both public entry points ignore a null bean and post their work to the main looper. They
 * also drop any bean whose receiver mobile differs from the mobile stored in preferences.
 * handleNotification then runs dispatchMessageType, which issues server requests, debug logs and
 * analytics events keyed on the message type. handleVendorNotification instead builds an Intent
 * from the message type (and, for types "14" and "16", from the open type too) and starts it;
 * almost every Intent targets MainActivity300 and picks the screen through the "main_type" extra.
 */
package com.minofen.papa.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minofen.papa.login.activity.AppStartActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;

/**
 * All members are static and the class keeps no state of its own, so each call works only from its
 * arguments and the stored preferences.
 */
public class PushNotificationRouter {

    /**
     * Returns true only when the bean's receiver mobile equals the stored "user_mobile"
     * preference; TextUtils.equals treats two nulls as equal and a null against a non-null string
     * as unequal.
     */
    private static boolean isForCurrentUser(Context context, NotificationBean bean) {
        // "-1" is the default passed for a missing preference, so a bean with a null receiver
        // mobile does not match that default.
        String currentUserMobile = PreferenceUtil.getString(context, "user_mobile", "-1");
        return TextUtils.equals(bean.getReceiverMobile(), currentUserMobile);
    }

    /**
     * Performs side effects only and returns nothing; types with no case here, such as "13", "15"
     * or "19", leave the switch without doing anything.
     */
    private static void dispatchMessageType(Context context, NotificationBean bean) {
        // An empty or null type returns here, which also keeps the String switch below from
        // throwing NullPointerException on null.
        if (TextUtils.isEmpty(bean.getMessageType())) {
            return;
        }
        // Several cases intentionally fall through to the next one
        switch (bean.getMessageType()) {
            // Type "0" is the only one that sends loadInviteFriendsMessagesAlt2, with the argument
            // "2".
            case "0":
                ApiRequestSender.getInstance().loadInviteFriendsMessagesAlt2(ClientHolder.getInstance(), "2");
                LogUtil.e("loadMessagePush", "1");
                break;
            // Types "1" to "3" fall through into one request: for example "1" logs "2", "3" and
            // "8" and then sends loadInviteFriendsMessagesByStatus, while "3" logs only "8" before
            // the same request.
            case "1":
                LogUtil.e("loadMessagePush", "2");
            case "2":
                LogUtil.e("loadMessagePush", "3");
            case "3":
                LogUtil.e("loadMessagePush", "8");
                ApiRequestSender.getInstance().loadInviteFriendsMessagesByStatus(ClientHolder.getInstance(), "2");
                break;
            // Types "4" to "8" and "18" only log; "4" falls through all six log lines down to
            // "13", while "18" writes just that last one.
            case "4":
                LogUtil.e("loadMessagePush", "8");
            case "5":
                LogUtil.e("loadMessagePush", "9");
            case "6":
                LogUtil.e("loadMessagePush", "10");
            case "7":
                LogUtil.e("loadMessagePush", "11");
            case "8":
                LogUtil.e("loadMessagePush", "12");
            case "18":
                LogUtil.e("loadMessagePush", "13");
                break;
            // Types "9" to "12" also only log, from four lines ("4" to "7") for type "9" down to
            // just "7" for type "12".
            case "9":
                LogUtil.e("loadMessagePush", "4");
            case "10":
                LogUtil.e("loadMessagePush", "5");
            case "11":
                LogUtil.e("loadMessagePush", "6");
            case "12":
                LogUtil.e("loadMessagePush", "7");
                break;
            // Type "14" hands off to logOpenType, which switches on the open type, so a null open
            // type throws there.
            case "14":
                logOpenType(context, bean);
                break;
            // Type "16" records a general event plus, for some open types, a per-type event, and
            // for open type "12" reloads the news list.
            case "16":
                reportOpenEvent(context, bean);
                break;
            // Type "17" records the same article event that buildMessageIntent records for this
            // type, but with a different attribute value.
            case "17":
                Analytics.getInstance().onEventWithAttribute(context, "推送_文章", "类型", "到达");
                break;
        }
    }

    /**
     * Maps the message type to the Intent to launch, or null when the type is empty or has no case
     * (for example "21"), in which case handleVendorNotification starts nothing. Several branches
     * record analytics while building, so a call has side effects even when its result is
     * discarded.
     */
    private static Intent buildMessageIntent(Context context, NotificationBean bean) {
        if (TextUtils.isEmpty(bean.getMessageType())) {
            return null;
        }

        switch (bean.getMessageType()) {
            case "0":
                Intent frdReqIntent = new Intent(context, MainActivity300.class);
                frdReqIntent.putExtra("main_type", "main_friend_requests");
                return frdReqIntent;
            // Types "1" to "3" share one target screen, matching the fall-through group that sends
            // the status request in dispatchMessageType.
            case "1":
            case "2":
            case "3":
                Intent frdResIntent = new Intent(context, MainActivity300.class);
                frdResIntent.putExtra("main_type", "main_friend_resposen");
                return frdResIntent;
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
                Intent areaIntent = new Intent(context, MainActivity300.class);
                areaIntent.putExtra("main_type", "main_friend_safe_area");
                return areaIntent;
            case "9":
                Intent releaseWarning = new Intent(context, MainActivity300.class);
                releaseWarning.putExtra("main_type", "main_friend_release_warning");
                return releaseWarning;
            case "10":
            case "11":
            case "12":
                Intent votingResponse = new Intent(context, MainActivity300.class);
                votingResponse.putExtra("main_type", "main_friend_web_resposen");
                return votingResponse;
            case "13":
                Intent soundItent = new Intent(context, MainActivity300.class);
                soundItent.putExtra("main_type", "main_view_sham_voice");
                return soundItent;
            // Delegates to buildActivityIntent, whose result is itself null for open types other
            // than "1", "3", "4", "5" and "6".
            case "14":
                return buildActivityIntent(context, bean);
            case "15":
                Analytics.getInstance().onEventWithAttribute(context, "V3.8.0_怕怕安全计划_详情_PV", "来源（状态）", "续费提醒");
                Intent vipItent = new Intent(context, MainActivity300.class);
                vipItent.putExtra("main_type", "main_view_subscribe");
                return vipItent;
            // Delegates to buildOpenTypeIntent, which returns null for open types outside "1" to
            // "12".
            case "16":
                return buildOpenTypeIntent(context, bean);
            case "17":
                Analytics.getInstance().onEventWithAttribute(context, "推送_文章", "类型", "点击");
                Intent articleItent = new Intent(context, MainActivity300.class);
                articleItent.putExtra("contentId", bean.getContentId());
                articleItent.putExtra("url", bean.getPushUrl());
                articleItent.putExtra("main_type", "main_view_subscribe");
                return articleItent;
            // Type "18" passes the bean's user id as "main_chat_id" alongside the screen key.
            case "18":
                Intent friendNearIntent = new Intent(context, MainActivity300.class);
                friendNearIntent.putExtra("main_type", "main_friend_near_position");
                friendNearIntent.putExtra("main_chat_id", bean.getUserId());
                return friendNearIntent;
            case "19":
                Intent listItent = new Intent(context, MainActivity300.class);
                listItent.putExtra("main_type", "main_view_contacts_list");
                return listItent;
            case "20":
                Intent vipIntent = new Intent(context, MainActivity300.class);
                vipIntent.putExtra("main_type", "main_view_vip");
                return vipIntent;
            case "22":
                Intent messageitent = new Intent(context, MainActivity300.class);
                messageitent.putExtra("name", bean.getPushTitle());
                messageitent.putExtra("content", bean.getMessageContent());
                messageitent.putExtra("time", bean.getPushTime());
                messageitent.putExtra("main_type", "main_view_message_vip_detila");
                return messageitent;
            case "23":
                Analytics.getInstance().onEvent(context, "戳TA一下push");
                Intent taitent = new Intent(context, MainActivity300.class);
                taitent.putExtra("main_type", "main_view_notice_ta");
                return taitent;
            // Type "99" opens MainActivity300 with no extras at all.
            case "99":
                return new Intent(context, MainActivity300.class);
        }
        return null;
    }

    /**
     * Switches on the open type with no action in any branch; as with every String switch here, a
     * null open type throws NullPointerException.
     */
    private static void logOpenType(Context context, NotificationBean bean) {
        switch (bean.getOpenType()) {
            case "1":
            case "3":
            case "4":
            case "5":
            default:
                break;
        }
    }

    /**
     * Builds the Intent for message type "14" from the open type. Open types "1", "5" and "6" pass
     * only the URL, while "3" and "4" also pass the model type under "id".
     */
    private static Intent buildActivityIntent(Context context, NotificationBean bean) {
        // Recorded before the switch, so this event is logged even when the open type matches no
        // case and null is returned.
        Analytics.getInstance().onEvent(context, "后台_推送点击");
        switch (bean.getOpenType()) {
            case "1":
                Intent shopIntent = new Intent(context, MainActivity300.class);
                shopIntent.putExtra("url", bean.getPushUrl());
                shopIntent.putExtra("main_type", "main_view_youzan_shop");
                return shopIntent;
            case "3":
                Intent activitytIntent = new Intent(context, MainActivity300.class);
                activitytIntent.putExtra("url", bean.getPushUrl());
                activitytIntent.putExtra("id", bean.getModelType());
                activitytIntent.putExtra("main_type", "main_view_activity_i");
                return activitytIntent;
            case "4":
                Intent activitytIntent1 = new Intent(context, MainActivity300.class);
                activitytIntent1.putExtra("url", bean.getPushUrl());
                activitytIntent1.putExtra("id", bean.getModelType());
                activitytIntent1.putExtra("main_type", "main_view_activity_ii");
                return activitytIntent1;
            case "5":
                Intent moneyActivityIntent = new Intent(context, MainActivity300.class);
                moneyActivityIntent.putExtra("url", bean.getPushUrl());
                moneyActivityIntent.putExtra("main_type", "main_view_money_activity");
                return moneyActivityIntent;
            case "6":
                Intent activitytIntent2 = new Intent(context, MainActivity300.class);
                activitytIntent2.putExtra("url", bean.getPushUrl());
                activitytIntent2.putExtra("main_type", "main_view_activity_iii");
                return activitytIntent2;
        }
        return null;
    }

    /**
     * Side-effect counterpart of buildOpenTypeIntent, used by dispatchMessageType for type "16".
     * It records the general event, then a per-type event for open types "1", "2", "3" or "9"; for
     * "12" it requests the default news list instead.
     */
    private static void reportOpenEvent(Context context, NotificationBean bean) {
        Analytics.getInstance().onEvent(context, "后台_推送点击");
        switch (bean.getOpenType()) {
            case "1":
                Analytics.getInstance().onEventWithAttribute(context, "推送_定时防护", "类型", "到达");
                break;
            case "2":
                Analytics.getInstance().onEventWithAttribute(context, "推送_添加好友", "类型", "到达");
                break;
            case "3":
                Analytics.getInstance().onEventWithAttribute(context, "推送_添加紧急联系人", "类型", "到达");
                break;
            case "9":
                Analytics.getInstance().onEventWithAttribute(context, "推送_守护她", "类型", "到达");
                break;
            case "12":
                LogUtil.e("loadMessagePush", "14");
                ApiRequestSender.getInstance().listNewsDefault(ClientHolder.getInstance());
                break;
        }
    }

    /**
     * Builds the Intent for message type "16" from the open type; only "1", "2", "3" and "9" also
     * record a per-type analytics event before returning.
     */
    private static Intent buildOpenTypeIntent(Context context, NotificationBean bean) {
        Analytics.getInstance().onEvent(context, "后台_推送点击");
        switch (bean.getOpenType()) {
            case "1":
                Analytics.getInstance().onEventWithAttribute(context, "推送_定时防护", "类型", "点击");
                Intent guardIntent = new Intent(context, MainActivity300.class);
                guardIntent.putExtra("main_type", "main_view_guard");
                return guardIntent;
            case "2":
                Analytics.getInstance().onEventWithAttribute(context, "推送_添加好友", "类型", "点击");
                Intent addfriendIntent = new Intent(context, MainActivity300.class);
                addfriendIntent.putExtra("main_type", "main_view_add_friend");
                return addfriendIntent;
            case "3":
                Analytics.getInstance().onEventWithAttribute(context, "推送_添加紧急联系人", "类型", "点击");
                Intent listItent = new Intent(context, MainActivity300.class);
                listItent.putExtra("main_type", "main_view_contacts_list");
                return listItent;
            case "4":
                Intent searchIntent = new Intent(context, MainActivity300.class);
                searchIntent.putExtra("main_type", "main_view_serach");
                return searchIntent;
            case "5":
                Intent sosinfoIntent = new Intent(context, MainActivity300.class);
                sosinfoIntent.putExtra("main_type", "main_view_sos_info");
                return sosinfoIntent;
            case "6":
                Intent vipIntent = new Intent(context, MainActivity300.class);
                vipIntent.putExtra("main_type", "main_view_certificate");
                return vipIntent;
            case "7":
                Intent soundItent = new Intent(context, MainActivity300.class);
                soundItent.putExtra("main_type", "main_view_sham_voice");
                return soundItent;
            case "8":
                Intent squareItent = new Intent(context, MainActivity300.class);
                squareItent.putExtra("main_type", "main_view_sham_voice_square");
                return squareItent;
            case "9":
                Analytics.getInstance().onEventWithAttribute(context, "推送_守护她", "类型", "点击");
                // Open type "9" is the only branch in this class that starts AppStartActivity
                // rather than MainActivity300, and it adds no extras.
                return new Intent(context, AppStartActivity.class);
            case "10":
                Intent shopIntent = new Intent(context, MainActivity300.class);
                shopIntent.putExtra("main_type", "main_view_youzan_shop_i");
                return shopIntent;
            case "11":
                Intent integralIntent = new Intent(context, MainActivity300.class);
                integralIntent.putExtra("main_type", "main_view_integral");
                return integralIntent;
            case "12":
                Intent mainIntent = new Intent(context, MainActivity300.class);
                mainIntent.putExtra("main_type", "main_friend_sign_notice");
                return mainIntent;
        }
        return null;
    }

    /**
     * Runs only dispatchMessageType; this path never builds or starts an Intent.
     */
    public static void handleNotification(final Context context, final NotificationBean bean) {
        if (bean == null) {
            return;
        }
        // Posting to the main looper moves the user check and dispatch onto the main thread and
        // lets this call return before they run, whatever thread the caller is on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted task, so the stored mobile is read when the task runs,
                // not when this method was called.
                if (!isForCurrentUser(context, bean)) {
                    return;
                }
                dispatchMessageType(context, bean);
            }
        });
    }

    /**
     * Launches a screen for the bean only when vendor is one of the seven strings accepted below;
     * otherwise nothing happens. It never calls dispatchMessageType, so the requests and logs made
     * there are not triggered on this path.
     */
    public static void handleVendorNotification(final Context context, final String vendor, final NotificationBean bean) {
        if (bean == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isForCurrentUser(context, bean)) {
                    return;
                }
                // The comparison is case-sensitive, and calling equals on the literal means a null
                // vendor simply matches none of them.
                if ("huawei".equals(vendor)
                        || "xiaomi".equals(vendor)
                        || "meizu".equals(vendor)
                        || "jiguang".equals(vendor)
                        || "google".equals(vendor)
                        || "vivo".equals(vendor)
                        || "oppo".equals(vendor)) {
                    Intent vendorIntent = buildMessageIntent(context, bean);
                    if (vendorIntent != null) {
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed to start an
                        // activity from a Context that is not an Activity; setFlags replaces any
                        // flags already on the Intent.
                        vendorIntent.setFlags(268435456);
                        context.startActivity(vendorIntent);
                    }
                }
            }
        });
    }
}
