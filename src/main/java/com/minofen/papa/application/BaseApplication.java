/*
 * Sets up app-wide libraries, services and state once per process start, and keeps shared flags
 * that the screens set. In the process named after the package, onCreate initialises the ad,
 * image, IM and push libraries and starts the Bluetooth and location upload services. It also
 * registers receivers for network changes, battery changes and hardware protection or warning
 * broadcasts, which open the main or counter screen. Protocol events sign the user out, or connect
 * the IM with a fetched token. Activity lifecycle callbacks track foreground state, the profile
 * check flag and the once-per-user IM token request.
 */
package com.minofen.papa.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.facebook.FacebookSdk;
import com.marswin89.marsdaemon.DaemonApplication;
import com.marswin89.marsdaemon.DaemonConfigurations;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qq.e.comm.managers.GDTADManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.twitter.sdk.android.core.Twitter;
import com.umeng.analytics.MobclickAgent;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;
import com.minofen.papa.bluetooth.BleBlueToothService;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.common.account.AppSessionHelper;
import com.minofen.papa.login.activity.AppStartActivity;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.main.activity.CounterActivity;
import com.minofen.papa.main.activity.IntegralActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.receive.PhoneStatusBroadcastReceiver;
import com.minofen.papa.receive.WifiReceiver;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.service.LocationService;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.service.LocationUploadService;
import com.minofen.papa.util.ActionManager;
import com.minofen.papa.util.AnalyticsHelper;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.AppInitHelper;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.group.message.ZARMTextMessage;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.RongCloudToken;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.StartupUtils;

import java.util.LinkedList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class BaseApplication extends DaemonApplication implements ProtocolClient.EventCallback, Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities that are started and not yet stopped. It moves from 0 to 1 when the app
     * comes to the foreground and back to 0 when it leaves.
     */
    private int startedActivityCount;
    public boolean pendingFlag;
    /**
     * The last main-screen intent launched by the hardware receiver, replaced on each launch.
     */
    private Intent pendingIntent;

    /**
     * Screen flags set from outside this class. For a signed-out user, the hardware receiver reads
     * the login, guide, counter and settings flags to decide whether to open the main screen;
     * loggedIn skips that check.
     */
    public boolean onLoginScreen = false;
    public boolean counterShowing = false;
    public boolean onGuideScreen = false;
    public boolean onSettingsScreen = false;
    public boolean loggedIn = false;
    public boolean warningActive = false;
    public boolean mainLaunched = false;
    /**
     * Static, so it outlives any one screen. finishAllActivities finishes each entry and then
     * empties it.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<Activity>();
    /** The recorder clock's digits (AudioRecorderViewOld); the default face while unset. */
    public static Typeface typeface;
    public boolean appStartVisible = false;
    public boolean integralVisible = false;
    public boolean offlineMode = false;
    private PhoneStatusBroadcastReceiver batteryReceiver;

    private boolean uploadEnabled;
    /**
     * One intent reused for every media callback broadcast; its action is set again before each
     * send.
     */
    private Intent mediaCallbackIntent = new Intent();

    /**
     * Assigned only in the main-process branch of onCreate, so getInstance returns null in any
     * other process and before that point.
     */
    private static BaseApplication instance;

    /**
     * The shared protocol client that this class registers itself on as a callback. It is passed
     * to the group and IM token requests; null outside the main process.
     */
    private ProtocolClient protocolEvents;

    /** The chat screen showing now, which gets the IM messages that arrive; null when none shows. */
    private MessageReceiveListener messageReceiveListener;
    /** The user the IM connection was asked for, so that it is asked once per signed-in user. */
    private String imUserId;

    /** Gets the IM messages that reach this phone. */
    public interface MessageReceiveListener {
        void onReceived(Message message, int left);
    }

    /**
     * Only one listener is kept, so a second screen replaces the first. The IM receive hook
     * forwards to whichever listener is set.
     */
    public void addMessageReceiveListener(MessageReceiveListener listener) {
        messageReceiveListener = listener;
    }

    public void removeMessageReceiveListener() {
        messageReceiveListener = null;
    }

    /** Whether the signed-in user has friends, as the friend cards last loaded them. */
    private boolean hasFriends;

    public void onHasFriends() {
        hasFriends = true;
    }

    public void onNoFriends() {
        hasFriends = false;
    }

    /** The main screen is gone: the chat session ends, and the next signed-in screen connects the IM again. */
    public void release() {
        messageReceiveListener = null;
        // Clearing the user lets onActivityResumed ask for a new IM token, even for the same user.
        imUserId = null;
    }

    /** Asks for the groups again after a friend was added or changed; the screens showing them take the reply. */
    public void refreshGroupData() {
        ApiRequestSender.getInstance().loadGroups(protocolEvents);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Starts the Bluetooth and location upload services, then the social, analytics and push
     * libraries. The push channel is picked by the device brand. Each maker branch falls back to
     * JPush when registration throws or reports a failing state, and unknown brands use JPush
     * alone. Must run after instance is set, because registerBatteryReceiver registers through it.
     */
    private void initServicesAndPush() {
        Intent intent = new Intent(this, BleBlueToothService.class);
        Intent intent1 = new Intent(this, LocationUploadService.class);

        // From API 26 a background start needs startForegroundService. The started services must
        // then call startForeground promptly, or the system raises an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundService(intent);
            this.startForegroundService(intent1);
        } else {
            this.startService(intent);
            this.startService(intent1);
        }

        FacebookSdk.sdkInitialize(this);
        Twitter.initialize(this.getApplicationContext());
        initSettings();
        // Lowercased so the contains checks below match any letter case.
        String brandName = DensityUtil.getBrand().toLowerCase();
        LogUtil.debug("brandName==" + brandName);
        if (brandName.contains("huawei") || brandName.contains("honor")) {
            try {
                com.huawei.android.pushagent.PushManager.requestToken(this);
            } catch (Exception e) {
                e.printStackTrace();
                JPushInterface.init(getApplicationContext());
            }
        } else if (brandName.contains("xiaomi")) {
            // Registered only in the main process; when registration throws, JPush starts instead.
            if (isMainProcess()) {
                try {
                    MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                    JPushInterface.init(this.getApplicationContext());
                }
            }
        } else if (MzSystemUtils.isBrandMeizu(this.getApplicationContext())) {
            try {
                PushManager.register(this.getApplicationContext(), "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
            } catch (Exception e) {
                e.printStackTrace();
                JPushInterface.init(this.getApplicationContext());
            }
        } else if (brandName.contains("vivo")) {
            PushClient.getInstance(this.getApplicationContext()).initialize();
            PushClient.getInstance(this.getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(final int state) {
                    LogUtil.debug("vivo push初始化成功,state==" + state);
                    // Any state other than 0 or 1 falls back to JPush.
                    if (state != 0 && state != 1) {
                        JPushInterface.init(BaseApplication.this.getApplicationContext());
                    }
                }
            });
        } else if (brandName.contains("oppo")) {
            // JPush starts here whether or not the maker push is supported, and the registration
            // callback may start it again when registration fails.
            if (com.coloros.mcssdk.PushManager.isSupportPush(this.getApplicationContext())) {
                com.coloros.mcssdk.PushManager.getInstance().register(this.getApplicationContext(), "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", pushStatusCallback);
            }
            JPushInterface.init(this.getApplicationContext());
        } else {
            JPushInterface.init(this.getApplicationContext());
        }

        loadUmengConfig();

        registerBatteryReceiver();
        AppInitHelper.init(AppHelper.getAppConfig());
        // Lifecycle callbacks are registered only here, so activity events that happen earlier are
        // not seen by the lifecycle methods below.
        registerActivityLifecycleCallbacks(this);

        // 有赞SDK
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID", new YouzanBasicSDKAdapter());

        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,invitation_write");
        com.sina.weibo.sdk.WbSdk.install(this, authInfo);
    }

    private void loadUmengConfig() {
        // Reads an online parameter; an empty result leaves the stored preferences as they are.
        String value = MobclickAgent.getConfigParams(this,
                "voiceWakeValue");
        if (!TextUtils.isEmpty(value)) {
            PreferenceUtil.putString(this, "voiceWakeValue_umeng", value);
            // Only "0" and "2" turn voice wake off. Any other value keeps the current setting, so
            // a later "1" does not switch it back on.
            if (TextUtils.equals(value, "0") || TextUtils.equals(value, "2")) {
                PreferenceUtil.putBoolean(this, "isOpenVoiceWake", false);
            }
        }

        value = MobclickAgent.getConfigParams(this,
                "voiceWakeThreshPhone");

        if (!TextUtils.isEmpty(value)) {
            PreferenceUtil.putString(this, "voiceWakeThreshPhone", value);
        }

    }

    /**
     * Battery-changed is a sticky broadcast, so the receiver also gets the last battery state as
     * soon as it is registered.
     */
    private void registerBatteryReceiver() {
        IntentFilter batteryFilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new PhoneStatusBroadcastReceiver();
        instance.registerReceiver(batteryReceiver, batteryFilter);
    }

    @Override
    public void attachBaseContextByDaemon(Context base) {
        super.attachBaseContextByDaemon(base);
        // MultiDex must be installed before any class from a secondary dex file loads, which is
        // why it runs in the base-context step.
        MultiDex.install(base);
    }

    @Override
    protected DaemonConfigurations getDaemonConfigurations() {
        // Two extra processes, each paired with a service and a receiver class name, handed with
        // the listener to the daemon base class.
        DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                "com.minofen.papa:process1",
                Service1.class.getCanonicalName(),
                Receiver1.class.getCanonicalName());
        DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                "com.minofen.papa:process2",
                Service2.class.getCanonicalName(),
                Receiver2.class.getCanonicalName());
        DaemonConfigurations.DaemonListener listener = new AppDaemonListener();
        return new DaemonConfigurations(configuration1, configuration2, listener);
    }

    /**
     * 屏幕适配函数
     */
    public int dpToPx(float dp) {
        // Rounds to the nearest pixel. At density 2.0, 10 dp gives 20.5, which truncates to 20. At
        // density 1.5, 3 dp gives 5.0, which is 5.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        // Default configuration; ImageLoader must be initialised before any image is loaded
        // through it.
        ImageLoader.getInstance().init(config);
    }

    private void initSettings() {
        AnalyticsHelper.getInstance(this.getApplicationContext()).init();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only the process named after the package runs this block. Other processes skip it and
        // run only StartupUtils.init.
        if ("com.minofen.papa".equals(DaemonApplication.getAppName(this))) {
            GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");

            // 穿山甲广告SDK初始化
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId("YOUR_PANGLE_APP_ID")
                    .useTextureView(true)
                    .appName("怕怕")
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(false)
                    .directDownloadNetworkType(4)
                    .supportMultiProcess(false)
                    .asyncInit(true)
                    .build();
            TTAdSdk.init(this, config);
            initImageLoader();
            if (Build.VERSION.SDK_INT >= 24) {
                // An empty VM policy replaces the default one, which removes the default file-URI
                // exposure check that throws from API 24.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }

            // Set before the protocol callback is added and before initServicesAndPush, since
            // eventCallback and the battery and hardware receivers reach the app through instance.
            instance = this;

            protocolEvents = ClientHolder.getInstance();
            protocolEvents.addCallback(this);

            RongIMClient.init(this);
            // The custom text message type is registered right after init, before any connect made
            // in eventCallback.
            RongIMClient.registerMessageType(ZARMTextMessage.class);
            // Always returns false after forwarding. A message that arrives while no chat screen
            // is set is dropped here.
            RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                @Override
                public boolean onReceived(Message message, int left) {
                    if (messageReceiveListener != null) {
                        messageReceiveListener.onReceived(message, left);
                    }
                    return false;
                }
            });

            initServicesAndPush();
            Logger.setLogger(this, new MiPushLogger());
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(new WifiReceiver(), filter);

            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The extra picks the action: "protection" or "warning". Any other value, or
                    // none, does nothing.
                    String type = intent.getStringExtra("hardwareType");
                    if ("protection".equals(type)) {

                        // A protection event is ignored while a warning id is stored.
                        if (TextUtils.isEmpty(PreferenceUtil.getString(instance, "warningId"))) {

                            // A signed-in user, or a signed-out user with none of the login,
                            // guide, counter or settings flags set, gets the overseas or domestic
                            // main screen, chosen by country and marked as protection.
                            // mainLaunched is only ever set to true in this class.
                            if (loggedIn) {
                                if (AppHelper.isOverseasCountry(getApplicationContext())) {
                                    pendingIntent = new Intent(instance, MainActivityOversea.class);
                                } else {
                                    pendingIntent = new Intent(instance, MainActivity300.class);
                                }
                                mainLaunched = true;
                                pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                pendingIntent.putExtra("hardwareType", "protection");
                                startActivity(pendingIntent);
                            } else if (!(onLoginScreen || onGuideScreen || counterShowing || onSettingsScreen)) {
                                if (AppHelper.isOverseasCountry(getApplicationContext())) {
                                    pendingIntent = new Intent(instance, MainActivityOversea.class);
                                } else {
                                    pendingIntent = new Intent(instance, MainActivity300.class);
                                }
                                mainLaunched = true;
                                pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                pendingIntent.putExtra("hardwareType", "protection");
                                startActivity(pendingIntent);
                            }
                        }

                    } else if ("warning"
                            .equals(type)) {
                        // A warning always opens the main screen for a signed-in user.
                        if (loggedIn) {
                            if (AppHelper.isOverseasCountry(getApplicationContext())) {
                                pendingIntent = new Intent(instance, MainActivityOversea.class);
                            } else {
                                pendingIntent = new Intent(instance, MainActivity300.class);
                            }
                            mainLaunched = true;
                            pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pendingIntent.putExtra("hardwareType", "warning");
                            startActivity(pendingIntent);
                        } else {
                            // A signed-out user on a flagged screen gets only the counter
                            // activity, and only when counterShowing is set. For example,
                            // onLoginScreen true and counterShowing false starts nothing.
                            if (onLoginScreen || onGuideScreen || counterShowing || onSettingsScreen) {
                                if (BaseApplication.getInstance().counterShowing) {
                                    //直接启动报警页面
                                    Intent counterIntent = new Intent(instance, CounterActivity.class);
                                    counterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    counterIntent.putExtra("hardwareType", "warning");
                                    startActivity(counterIntent);
                                }
                            } else {
                                if (AppHelper.isOverseasCountry(getApplicationContext())) {
                                    pendingIntent = new Intent(instance, MainActivityOversea.class);
                                } else {
                                    pendingIntent = new Intent(instance, MainActivity300.class);
                                }
                                mainLaunched = true;
                                pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                pendingIntent.putExtra("hardwareType", "warning");
                                startActivity(pendingIntent);
                            }
                        }
                    }
                }
            };
            if (Build.VERSION.SDK_INT >= 33) {
                // RECEIVER_NOT_EXPORTED exists from API 33; with it, broadcasts from other apps do
                // not reach the receiver.
                registerReceiver(receiver, new IntentFilter("hardware.protection.warning"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, new IntentFilter("hardware.protection.warning"));
            }

        }

        // Runs in every process, outside the main-process check.
        StartupUtils.init();
    }

    @Override
    public boolean eventCallback(int channel, final int eventId,
                                 final String hardwareId, Object body) {
        // Event 101 ends the session. The hardware id is shown as a toast and the guide screen
        // starts in a new task. Then every tracked activity finishes, the session is cleared and
        // the recorder service stops.
        if (eventId == 101) {
            showToast(hardwareId);
            Intent intent = new Intent(this, GuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            BaseApplication.getInstance().finishAllActivities();
            AppSessionHelper.clearSession(this);
            stopService(new Intent(this, AudioRecorderService.class));
            return true;
        }
        // The IM token of the signed-in user: the chat connects with it.
        if (channel == 169 && eventId == 0 && body instanceof RongCloudToken) {
            // This is the reply to the token request made in onActivityResumed. connect gets no
            // callback, so its result is not seen here. The method returns true only for the two
            // events it handles.
            RongIMClient.connect(((RongCloudToken) body).getRyToken(), null);
            return true;
        }
        return false;
    }

    /**
     * Reflects only startUpload and stopUpload; setUploadMode does not change it.
     */
    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadMode(boolean uploadMode) {
        // Switches the location broadcast and the upload manager together, as startUpload and
        // stopUpload do, but leaves the flag alone and never stops ActionManager.
        if (uploadMode) {
            sendLocationAlarmBroadcast();
            LocationServiceManager.getInstance().setUploading(true);
        } else {
            sendLocationNormalBroadcast();
            LocationServiceManager.getInstance().setUploading(false);
        }
    }

    // a warning ended while the older main screen (IndexActivity) was away: it clears its counter
    private boolean needCancelWarning;

    public boolean isNeedCancelWarning() {
        return needCancelWarning;
    }

    public void setNeedCancelWarning(boolean needCancelWarning) {
        this.needCancelWarning = needCancelWarning;
    }

    /** While the alarm is enabled the older LocationService uploads the fixes on its alarm. */
    public void enableAlarm() {
        startService(new Intent(this, LocationService.class));
    }

    public void disableAlarm() {
        stopService(new Intent(this, LocationService.class));
    }

    public void finishAllActivities() {
        // Null entries are skipped, and the list is cleared once after the loop rather than entry
        // by entry.
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    protected void sendMediaPlayerCallback() {
        mediaCallbackIntent.setAction("com.minofen.papa.mediaplayerCallback");
        sendBroadcast(mediaCallbackIntent);
    }

    /**
     * 发送定位广播（报警模式）
     */
    public void sendLocationAlarmBroadcast() {
        // The three location broadcasts share this action and differ only in the type extra:
        // Alarm, Normal or Home.
        Intent intent = new Intent("Location_Upload_Service");
        intent.putExtra("type",
                "Alarm");
        sendBroadcast(intent);
    }

    /**
     * 发送定位广播（正常模式）
     */
    public void sendLocationNormalBroadcast() {
        Intent intent = new Intent("Location_Upload_Service");
        intent.putExtra("type",
                "Normal");
        sendBroadcast(intent);
    }

    /**
     * 发送定位广播（驻家模式）
     */
    public void sendLocationHomeBroadcast() {
        Intent intent = new Intent("Location_Upload_Service");
        intent.putExtra("type", "Home");
        sendBroadcast(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // appStartVisible lasts from the start screen's creation to its destruction, not just
        // while it is visible. onActivityResumed reads it to skip the keepalive broadcast.
        if (activity instanceof AppStartActivity) {
            appStartVisible = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.trace(activity.getClass().getSimpleName() + "Destroy...");
        if (activity instanceof AppStartActivity) {
            appStartVisible = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.trace(activity.getClass().getSimpleName() + "onActivityPaused...");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.trace(activity.getClass().getSimpleName() + "onActivityResumed...");
        // The profile check is off on the start and guide screens and while a warning id is
        // stored. Otherwise it is off only when the stored modified mark equals the phone plus
        // "_0". For example, phone "A" with mark "A_0" turns it off, and mark "A_1" turns it on.
        if (activity instanceof AppStartActivity || activity instanceof GuideActivity) {
            PapaConstants.needCheckProfile = false;
        } else {
            String warningId = PreferenceUtil.getString(this.getApplicationContext(), "warningId", "");
            if (TextUtils.isEmpty(warningId)) {
                String phone = PreferenceUtil.getString(this.getApplicationContext(), "user_mobile", "");
                String isModify = PreferenceUtil.getString(this.getApplicationContext(), "user_isModifyed", "");
                if ((phone + "_0").equals(isModify)) {
                    PapaConstants.needCheckProfile = false;
                } else {
                    PapaConstants.needCheckProfile = true;
                }
            } else {
                PapaConstants.needCheckProfile = false;
            }
        }

        // Sent with fromType "2" on each resume unless the start screen exists; the stop path
        // sends "3".
        if (!appStartVisible) {
            Intent intent1 = new Intent("keepalive_statistics_receiver");
            intent1.putExtra("fromType", "2");
            this.sendBroadcast(intent1);
        }
        if (activity instanceof IntegralActivity) {
            integralVisible = true;
        }
        // A signed-in user's screen: connect the IM as that user, once per sign-in.
        String userId = PreferenceUtil.getString(this, "user_id", "");
        if (!TextUtils.isEmpty(PreferenceUtil.getString(this, "token", "")) && !userId.equals(imUserId)) {
            imUserId = userId;
            ApiRequestSender.getInstance().getToken(protocolEvents);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.trace(activity.getClass().getSimpleName() + "onActivityResumed...");
        // Reaching 1 marks a return to the foreground. The media callback broadcast carries no
        // direction, so it is the same on both transitions.
        ++startedActivityCount;
        if (startedActivityCount - 1 == 0) {
            LogUtil.trace("App 从后台回到前台了");
            sendMediaPlayerCallback();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.trace(activity.getClass().getSimpleName() + "onActivityStopped...");
        --startedActivityCount;
        // Reaching 0 means no activity is started. The background time in milliseconds is saved,
        // and the keepalive broadcast goes out with fromType "3".
        if (startedActivityCount == 0) {
            LogUtil.trace("App 从前台切换到后台了");
            sendMediaPlayerCallback();
            PreferenceUtil.putLong(getApplicationContext(),
                    "app_background_time", System.currentTimeMillis());

            Intent intent1 = new Intent("keepalive_statistics_receiver");
            intent1.putExtra("fromType", "3");
            this.sendBroadcast(intent1);
        }
        // Cleared on stop, while it is set on resume, so the flag spans resume to stop.
        if (activity instanceof IntegralActivity) {
            integralVisible = false;
        }
    }

    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Secondary processes carry a suffix after the package name, so they fail the name
            // check and return false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void startUpload() {
        // Sets the flag, sends the Alarm broadcast and starts the manager uploading. stopUpload
        // reverses all three and also stops ActionManager.
        uploadEnabled = true;
        sendLocationAlarmBroadcast();
        LocationServiceManager.getInstance().setUploading(true);
    }

    public void stopUpload() {
        uploadEnabled = false;
        sendLocationNormalBroadcast();
        LocationServiceManager.getInstance().setUploading(false);
        ActionManager.getInstance(BaseApplication.this).stop();
    }

    /**
     * Maker push callback. Status results are only logged. A registration with code 0 stores the
     * id under its preference key, and any other code starts JPush.
     */
    private PushCallback pushStatusCallback = new PushCallback() {
        @Override
        public void onGetPushStatus(int code, int status) {
            if (code == 0 && status == 0) {
                LogUtil.logWithTag("Push状态正常", "code=" + code + ",status=" + status);
            } else {
                LogUtil.logWithTag("Push状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onRegister(int code, String content) {
            if (code == 0) {
                PreferenceUtil.putString(getApplicationContext(), "oppo_regid", content);
            } else {
                LogUtil.debug("oppo push初始化成功,state==" + code);
                JPushInterface.init(getApplicationContext());
            }
        }

        // This override and the other empty ones below ignore their results.
        @Override
        public void c(int code, List<SubscribeResult> subscribeModeList) {
        }

        @Override
        public void h(int code, List<SubscribeResult> modeStatusList) {
        }

        @Override
        public void onUnRegister(int code) {

        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                LogUtil.logWithTag("通知状态正常", "code=" + code + ",status=" + status);
            } else {
                LogUtil.logWithTag("通知状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String content) {
        }

        @Override
        public void n(int responseCode,
                      List<SubscribeResult> tagList) {
        }

        @Override
        public void e(int responseCode,
                      List<SubscribeResult> tagList) {
        }

        @Override
        public void a(int code, List<SubscribeResult> appModeList) {
        }

        @Override
        public void b(int code, List<SubscribeResult> aliasList) {
        }

        @Override
        public void m(int code, List<SubscribeResult> setList) {
        }

        @Override
        public void f(int code, List<SubscribeResult> aliasList) {
        }

        @Override
        public void k(int code, List<SubscribeResult> setList) {
        }
    };

}
