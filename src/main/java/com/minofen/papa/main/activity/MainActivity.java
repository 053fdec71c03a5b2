/*
 * Runs the app's home screen: a side drawer menu with profile, contact and setting entries, the
 * hosted MainFragment, and the logic that restores and reconciles the alarm state. onCreate builds
 * the views, then initOthers uploads push tokens, registers the network, GPS and friend-dot
 * receivers, adds the fragment and schedules the daily reminder. Each onResume refreshes badges,
 * profile completion and the avatar. It then restores the countdown or warning screen from the
 * saved preferences (first resume) or asks the server for the account status, whose reply arrives
 * in callBack. The warningId, countEndTime and totalCounterTime preference keys are shared by
 * checkLoginStatus, checkState and checkScreenShake, and together with warningActive they decide
 * whether a warning screen is already open.
 */
package com.minofen.papa.main.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.account.AppSessionHelper;
import com.minofen.papa.db.WarningDbHelper;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.db.MessageDao;
import com.minofen.papa.group.activity.AddFriendDetailActivity;
import com.minofen.papa.group.activity.FriendListActivity;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.login.activity.UpdateSafepwdActivity;
import com.minofen.papa.activity.FeedBackActivity;
import com.minofen.papa.activity.UserGuideActivity;
import com.minofen.papa.fragment.MainFragment;
import com.minofen.papa.main.photos.PhotoCacheCleaner;
import com.minofen.papa.myinfo.activity.CheckContactActivity;
import com.minofen.papa.myinfo.activity.SelectWayAddContactActivity;
import com.minofen.papa.myinfo.activity.UpdateUserInfoActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.PushRegIds;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.service.AlarmServiceController;
import com.minofen.papa.util.AlarmSoundPlayer;
import com.minofen.papa.util.AppUpdateChecker;
import com.minofen.papa.util.AppUpdateUtils;
import com.minofen.papa.util.CacheCleaner;
import com.minofen.papa.util.CameraHelper;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.MemoryCleaner;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ScreenMonitor;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.widget.CircleImageView;

import java.util.Calendar;

/**
 * 主页界面
 */
public class MainActivity extends ZAActivityBase implements DrawerLayout.DrawerListener, View.OnClickListener {
    /**
     * The logout, contact and protection fields are checked with isShowing before a new helper is
     * built, so a second tap while one of those prompts is visible opens nothing; the update and
     * first-use fields are always replaced.
     */
    CameraHelper updateDialog;
    CameraHelper firstUseDialog;
    CameraHelper logoutDialog;

    CameraHelper contactDialog;

    CameraHelper protectionDialog;
    TextView notifyContactBadge; // 联系人标记 小红点
    TextView notifyFriendBadge; // 好友标记 小红点
    TextView notifyMenuBadge; //首页菜单标记 小红点
    private DrawerLayout drawerLayout;
    AppUpdateChecker updateChecker;
    private FrameLayout menuButton; // 首页侧边栏
    private FrameLayout friendButton; //好友列表

    /**
     * On the first onResume firstResume makes the code run checkState, and later resumes run
     * checkWarning. checkLoginStatus clears needCheckStatus, so the resume that handled a login
     * bundle skips both; needCheckStatus is then set back to true.
     */
    private boolean firstResume = true;
    private boolean needCheckStatus = true;
    /**
     * Mirrors the drawer callbacks below; the menu button, the user guide item and the back key
     * read it to decide whether to close the drawer.
     */
    private boolean drawerOpen;
    /**
     * Both flags start false; counterModeStarted only matters between checkState and the next
     * successful status reply, which resets it.
     */
    private boolean counterModeStarted;
    private boolean warningActive;

    private RelativeLayout userInfoLayout;
    private CircleImageView avatarView; // 用户头像
    private TextView nicknameText; // 用户昵称
    private TextView phoneText; // 用户电话
    private LinearLayout safePasswordItem; // 设置安全密码
    private LinearLayout emergencyContactItem; //设置紧急联系人
    private LinearLayout shareItem; // 分享给好友
    private LinearLayout feedbackItem; // 意见反馈
    private LinearLayout userGuideItem; // 用户指南
    private LinearLayout remindContactItem; // 提醒联系人
    private LinearLayout seekHelpContactItem; // 求助联系人
    private LinearLayout logoutItem; // 退出登录
    private TextView versionText; // 版本号
    private RelativeLayout noNetLayout; //无网络提醒
    private RelativeLayout noGpsLayout; //无定位提醒

    private ProgressBar completionBar; //首页完整度
    private TextView completionText; //首页完整度百分比
    /**
     * Set from AppSessionHelper on every resume and shown both as the bar progress and as text,
     * e.g. 60 gives "60%".
     */
    private int completionPercent = 0;

    private ScreenMonitor screenMonitor;
    private AlarmSoundPlayer alarmSoundPlayer; // 报警声音播放器
    /**
     * It starts at 0, so the first accepted screen event always passes the three-second gap in
     * checkScreenShake.
     */
    private long lastScreenCheckTime; //最后一次屏幕点亮的时间,用于屏幕变化3次检测
    private boolean noNetShown; //是否存在 网络显示
    private boolean noGpsShown; //是否存在 GPS显示

    private long clickTime; // 点+号时 做判断用
    /**
     * Vibrator pattern in milliseconds, alternating off and on: wait 100, buzz 500, pause 300,
     * buzz 500. It is played once because checkScreenShake passes -1 as the repeat index.
     */
    private long[] vibratePattern = new long[]{
            100, 500, 300, 500
    };

    /**
     * Message 1 refreshes the no-network banner and message 2 the no-GPS banner; the emergency
     * contact menu item posts message 2 after a 500 ms delay. Returning false lets the Handler's
     * own handleMessage run as well.
     */
    Handler noticeHandler = new Handler(new Handler.Callback() { //处理定位、网络提示

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateNoNetView();
                    break;
                case 2:
                    updateNoGpsView();
                    break;
            }
            return false;
        }
    });

    //好友红点刷新
    private android.content.BroadcastReceiver friendDotReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.minofen.papa.activity.friend.red.dot.refresh")) {
                if (MessageDao.getInstance(MainActivity.this).hasUnread()) {
                    notifyFriendBadge.setVisibility(View.VISIBLE);
                } else {
                    notifyFriendBadge.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.info("-----------MainActivity---------------onCreate-----------");
        setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);
        setBackButtonVisible(false); // 隐藏返回按钮
        setContentView(R.layout.activity_main);
        // The monitor's callback reaches checkScreenShake, which reads mainFragment; that field is
        // only set in initOthers a few lines later. The monitor is stopped in onDestroy.
        screenMonitor = new ScreenMonitor(MainActivity.this); // 启动屏幕开启3次检测
        screenMonitor.setListener(new ScreenMonitor.ScreenListener() {
            @Override
            public void shouldCheckShake() {
                LogUtil.debug("===listener===checkScreenShake");
                checkScreenShake(); // 屏幕三次检测
            }
        });
        initViews();
        initOthers();
        AlarmServiceController.getInstance(this).init();
        // With no members stored, the app-level alarm is switched on, the same rule stopAlarmMode
        // applies when it turns an alarm off.
        if (!MemberDao.getInstance(this).hasMembers()) {
            BaseApplication.getInstance().enableAlarm();
        }
        // The checker must exist before checkUpdate runs, because the update dialog's confirm
        // button and onResume's retry both call it.
        updateChecker = new AppUpdateChecker(this);
        checkUpdate();
    }

    /**
     * Shows the update prompt only when AppUpdateUtils reports an available update; button index 1
     * starts the download through updateChecker, and any other index just closes the prompt.
     */
    private void checkUpdate() {
        if (AppUpdateUtils.isUpdateAvailable(this)) {
            updateDialog = new CameraHelper(MainActivity.this, new CameraHelper.OnDialogListener() {
                @Override
                public void onDismiss(int which) {
                    switch (which) {
                        case 1:
                            //下载apk
                            updateChecker.check(MainActivity.this);
                            break;
                    }
                }
            });
            updateDialog.showUpdateDialog(getResources().getString(R.string.update_dialog_title), getResources().getString(R.string.update_dialog_content), getResources().getString(R.string.confirm_update));
        }
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        /**主页侧边栏*/
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.color.menu_shadow_color, GravityCompat.END);
        drawerLayout.setDrawerListener(this);
        menuButton = (FrameLayout) findViewById(R.id.fl_index_menu);
        menuButton.setOnClickListener(this);
        friendButton = (FrameLayout) findViewById(R.id.fl_title_right_img);
        friendButton.setOnClickListener(this);
        notifyMenuBadge = (TextView) findViewById(R.id.circle_notify_menu);
        notifyFriendBadge = (TextView) findViewById(R.id.circle_notify_friend);
        noNetLayout = (RelativeLayout) findViewById(R.id.rl_no_net);
        noGpsLayout = (RelativeLayout) findViewById(R.id.rl_no_gps);
        completionBar = (ProgressBar) findViewById(R.id.progressBar_userinfo);
        completionText = (TextView) findViewById(R.id.user_info_progress);
        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_login);
        userInfoLayout.setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(R.id.civ_menu_head);
        nicknameText = (TextView) findViewById(R.id.menu_user_name);
        phoneText = (TextView) findViewById(R.id.menu_user_number);
        safePasswordItem = (LinearLayout) findViewById(R.id.menu_set_safe_password);
        safePasswordItem.setOnClickListener(this);
        emergencyContactItem = (LinearLayout) findViewById(R.id.menu_set_emergency_contact);
        emergencyContactItem.setOnClickListener(this);
        notifyContactBadge = (TextView) findViewById(R.id.circle_notify_contact);
        shareItem = (LinearLayout) findViewById(R.id.menu_share_friend);
        shareItem.setOnClickListener(this);
        feedbackItem = (LinearLayout) findViewById(R.id.menu_feedback);
        feedbackItem.setOnClickListener(this);
        remindContactItem = (LinearLayout) findViewById(R.id.menu_set_remind_contact);
        remindContactItem.setOnClickListener(this);
        userGuideItem = (LinearLayout) findViewById(R.id.menu_user_guide);
        userGuideItem.setOnClickListener(this);
        seekHelpContactItem = (LinearLayout) findViewById(R.id.menu_set_seekhelp_contact);
        seekHelpContactItem.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.tv_version);
        // The label is the fixed prefix followed by the version string returned by
        // DensityUtil.getClientVersion.
        versionText.setText("怕怕v" + DensityUtil.getClientVersion(this));
        logoutItem = (LinearLayout) findViewById(R.id.ll_login_out);
        logoutItem.setOnClickListener(this);
        // Tapping a status banner opens the matching system settings screen; the banner itself is
        // refreshed later by the receivers or by onStart.
        noNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        noGpsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
    }

    /**
     * 初始化其他
     */
    private void initOthers() {
        /**向服务器提交设备的PUSHID*/
        PushRegIds pushTokens = new PushRegIds();
        // A token that was never stored is sent as an empty string; the reply comes back through
        // callBack with what 160, which only logs it.
        pushTokens.setHwRegId(PreferenceUtil.getString(MainActivity.this, "hw_token", ""));
        pushTokens.setMiRegId(PreferenceUtil.getString(this, "mi_regid", ""));
        pushTokens.setJpushRegId(PreferenceUtil.getString(this, "jpush_RegisId", ""));
        ApiRequestSender.getInstance().uploadPushIdWithRegIds(dataMgr, pushTokens);

        /**GPS状态监听*/
        IntentFilter filter = new IntentFilter("android.location.MODE_CHANGED");
        registerReceiver(gpsReceiver, filter);

        /**网络状态监听*/
        IntentFilter filter2 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter2);

        /**好友红点刷新*/
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("com.minofen.papa.activity.friend.red.dot.refresh");
        registerReceiver(friendDotReceiver, filter_dynamic);

        //添加首页
        mainFragment = new MainFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction(); //启动事务
        ft.add(R.id.fragment_container, mainFragment, "MainFragment"); // 加入到事务中
        ft.show(mainFragment); //确定当前的Tab
        ft.commitAllowingStateLoss(); //提交ft
        // When the launch intent carries notificationBundle, that bundle is passed on under the
        // key "bundle" to AddFriendDetailActivity. This check only runs once, in onCreate, so
        // intents that arrive later through onNewIntent are not checked for it.
        Bundle extras = MainActivity.this.getIntent().getBundleExtra("notificationBundle");
        if (extras != null) {
            Intent notifyIntent = new Intent(this, AddFriendDetailActivity.class);
            notifyIntent.putExtra("bundle", extras);
            startActivity(notifyIntent);
        }
        // The hour and minute are stored as strings and both default to "18", giving 18:18.
        // Integer.parseInt throws if a stored value is not a decimal integer.
        if (PreferenceUtil.getBoolean(this, "isOpenTimerRemind.key", false)) {
            scheduleRemindAlarm(Integer.parseInt(PreferenceUtil.getString(this, "timer_hour.key", "18")),
                    Integer.parseInt(PreferenceUtil.getString(this, "timer_Minute.key", "18")));
        }


    }

    /**
     * 重写NewIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.info("-----------MainActivity---------------onNewIntent-----------");
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateNoGpsView();
    }

    @Override
    protected void onResume() {
        // Clearing this flag on every resume lets checkScreenShake trigger help again, since it
        // skips while the flag is true.
        PreferenceUtil.put(this, "goWaitWarningActivity", false);
        // need_notify drives both red dots together. The emergency contact entry clears it, and
        // the dots shown for a zero contact count in callBack are overwritten here on the next
        // resume.
        if (!PreferenceUtil.getBoolean(this, "need_notify", false)) {
            notifyMenuBadge.setVisibility(View.GONE);
            notifyContactBadge.setVisibility(View.GONE);
        } else {
            notifyMenuBadge.setVisibility(View.VISIBLE);
            notifyContactBadge.setVisibility(View.VISIBLE);
        }
        completionPercent = AppSessionHelper.updateProfileCompletion(this, nicknameText, phoneText);
        completionBar.setProgress(completionPercent);
        completionText.setText(completionPercent + "%");
        refreshAvatar();
        // The cancel request is handled once: the alarm is stopped, caches are wiped and the
        // application flag is reset so later resumes skip this block.
        if (BaseApplication.getInstance().isNeedCancelWarning()) {
            LogUtil.info("-----------MainActivity---------------onResume------isNeedCancelWarning-----");
            stopAlarmMode();
            clearCaches();
            BaseApplication.getInstance().setNeedCancelWarning(false);
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // A login bundle is consumed once: the stored friend count is reset to 0 and the intent is
        // replaced with an empty one, so a later resume does not run checkLoginStatus again.
        if (bundle != null) {
            if (bundle.getBoolean("isLoginCheckStatus", false)) {
                checkLoginStatus((UserInfo) bundle.getSerializable("userInfo"));
                int friendsNum = PreferenceUtil.getInt(this, "friendsNum", 0);
                if (friendsNum > 0) {
                    BaseApplication.getInstance().enableAlarm();
                }
                PreferenceUtil.put(this, "friendsNum", 0);
                setIntent(new Intent());//清除数据
            }
        }
        // When checkLoginStatus has just run, needCheckStatus is false and this resume skips both
        // checks. firstResume is still cleared, so the next resume goes to checkWarning and not to
        // checkState.
        if (needCheckStatus) {
            if (firstResume) {
                checkState();
                firstResume = false;
            } else {
                checkWarning();
            }
        } else {
            needCheckStatus = true;
            firstResume = false;
        }
        // The first-use prompt appears at most once per install because the flag is written right
        // after showing it; its listener ignores every button. checkLoginStatus also sets this
        // flag for a locked account, which suppresses the prompt.
        if (!PreferenceUtil.getBoolean(this, "first_use_authority", false)) {
            firstUseDialog = new CameraHelper(MainActivity.this, new CameraHelper.OnDialogListener() {
                @Override
                public void onDismiss(int which) {
                    switch (which) {
                        case 1:
                            break;
                    }
                }
            });
            firstUseDialog.show();
            PreferenceUtil.put(this, "first_use_authority", true);
        }

        // 好友红点标示
        if (MessageDao.getInstance(this).hasUnread()) {
            notifyFriendBadge.setVisibility(View.VISIBLE);
        } else {
            notifyFriendBadge.setVisibility(View.GONE);
        }

        // A stored "fail" marker from an earlier update download makes every resume retry the
        // check until that marker changes.
        if ("fail".equals(PreferenceUtil.getString(MainActivity.this, "upload_apk_fail"))) {
            updateChecker.check(this);
        }
        // super.onResume and the analytics call run last, after all state and dialogs above have
        // been prepared.
        super.onResume();
        MobclickAgent.onResume(this);


    }

    /**
     * userInfo must be non-null, since getLock is called on it directly. For a locked timer scene
     * with 120 s remaining at time T, countEndTime becomes T + 120000 and the countdown opens with
     * 120000 ms of its total. With no time left, countEndTime is set to T minus the full duration,
     * so checkState later sees a non-negative remainder and goes straight to the warning screen.
     * An unlocked account clears warningId and both times.
     */
    private void checkLoginStatus(UserInfo userInfo) {
        LogUtil.info("-----------MainActivity---------------loginCheckUserStatus-----------");
        if (userInfo.getLock() == 1) {
            PreferenceUtil.put(MainActivity.this, "warningId", userInfo.getWarningId());
            if (PapaConstants.ProtectType.TIMER.getValue() == userInfo.getScene()) {
                long totalSec = userInfo.getDuration();
                long remainSec = userInfo.getRemain();
                if (remainSec > 0) {
                    long countEndTime = remainSec * 1000 + Calendar.getInstance().getTimeInMillis();
                    PreferenceUtil.put(MainActivity.this, "countEndTime", countEndTime);
                    PreferenceUtil.put(MainActivity.this, "totalCounterTime", totalSec * 1000);
                    enterCounterMode(remainSec * 1000, totalSec * 1000);
                } else {
                    // 说明计时已经结束，但是依然没有手动解除，肯定是处于响铃的状态。
                    Intent intent = new Intent(MainActivity.this, WarningActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 10);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    long countEndTime = Calendar.getInstance().getTimeInMillis() - totalSec * 1000;
                    PreferenceUtil.put(MainActivity.this, "countEndTime", countEndTime);
                    PreferenceUtil.put(MainActivity.this, "totalCounterTime", (long) 0);
                    startAlarmMode();
                }
            }
            // For locked accounts of any scene, the first-use prompt in onResume is marked as
            // already shown.
            PreferenceUtil.put(MainActivity.this, "first_use_authority", true);
        } else {
            PreferenceUtil.put(MainActivity.this, "warningId", "");
            PreferenceUtil.put(MainActivity.this, "countEndTime", (long) 0);
            PreferenceUtil.put(MainActivity.this, "totalCounterTime", (long) 0);
            PreferenceUtil.put(MainActivity.this, "countEndTime", (long) 0);
        }

        needCheckStatus = false;
    }

    /**
     * 刚刚启动APP，需要恢复成关闭前的状态
     */
    private void checkState() {
        LogUtil.info("-----------MainActivity---------------checkState-----------");
        String warningId = PreferenceUtil.getString(MainActivity.this, "warningId");
        Long countEndTime = PreferenceUtil.getLong(MainActivity.this, "countEndTime", (long) 0);
        Long totalCounterTime = PreferenceUtil.getLong(MainActivity.this, "totalCounterTime", (long) 0);
        long countCur = Calendar.getInstance().getTimeInMillis();
        long remain = countCur - countEndTime;
        boolean isClickNeedHelp = PreferenceUtil.getBoolean(MainActivity.this, "isClickNeedHelp", false);
        if (!TextUtils.isEmpty(warningId) && remain < 0) {
            String remindTime = String.valueOf(totalCounterTime / 60000);
            if (isClickNeedHelp) {
            } else {
                enterCounterMode(Math.abs(remain), totalCounterTime);
                // counterModeStarted keeps the block below from also opening the warning screen.
                // warningActive tells the status callback that the alarm is already shown locally.
                counterModeStarted = true;
                warningActive = true;
            }
        }
        if (!TextUtils.isEmpty(warningId) && !counterModeStarted) {
            Intent intent = new Intent(this, WarningActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 10);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            warningActive = true;
            startAlarmMode();
        }
        checkWarning();
    }

    /**
     * 检查报警状态
     */
    private void checkWarning() {
        LogUtil.info("-----------MainActivity---------------checkWarning-----------");
        String token = PreferenceUtil.getString(MainActivity.this, "token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        } else {
            ApiRequestSender.getInstance().checkWarningStatus(dataMgr);
        }
    }


    /**
     * Both arguments are in milliseconds: remain becomes the counter's interval and duration its
     * total. is_warn is reset to false before the counter opens, and the alarm service is started
     * right after.
     */
    public void enterCounterMode(long remain, long duration) {
        LogUtil.info("------------enterCounterMode------------");
        PreferenceUtil.put(MainActivity.this, "is_warn", false);
        Intent intent = new Intent(MainActivity.this, CounterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("interval", remain);
        bundle.putLong("totalCounterTime", duration);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        startAlarmMode();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_index_menu:
                if (drawerOpen) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.fl_title_right_img:
                //好友列表
                clickTime = System.currentTimeMillis();
                // new_register_time is read as epoch milliseconds; if less than 86,400,000 ms have
                // passed since then, an extra analytics event is recorded. Long.valueOf throws if
                // the stored text is not numeric.
                String time = PreferenceUtil.getString(this, "new_register_time");
                if (!TextUtils.isEmpty(time)) {
                    long registTime = Long.valueOf(time);
                    if (clickTime - registTime < 24 * 60 * 60 * 1000) {//注册时间是否未满一天
                        MobclickAgent.onEvent(this, "less_one_day_checkfriend");
                    }
                }
                MobclickAgent.onEvent(MainActivity.this, "friendListPage");
                startActivity(new Intent(MainActivity.this, FriendListActivity.class));
                break;
            case R.id.user_info_login://个人信息页面入口
                // Request code 9527 is matched in onActivityResult, which refreshes the avatar
                // whatever result code comes back.
                startActivityForResult(new Intent(MainActivity.this, UpdateUserInfoActivity.class), 9527);
                break;
            case R.id.ll_login_out://退出

                confirmLogout();
                break;
            case R.id.menu_set_safe_password://设置安全密码
                // Only a stored schedule of exactly 100 opens the password screen; any other
                // value, including the default 0, shows the protection prompt with type 3, whose
                // confirm button opens SelectWayAddContactActivity because type is not 1.
                int schedule1 = PreferenceUtil.getInt(MainActivity.this, "schedule", 0);
                if (schedule1 == 100) {
                    startActivity(new Intent(MainActivity.this, UpdateSafepwdActivity.class));
                } else {
                    showProtectionDialog(3);
                }
                break;
            case R.id.menu_set_emergency_contact://设置紧急联系人
                int schedule2 = PreferenceUtil.getInt(MainActivity.this, "schedule", 0);
                if (schedule2 == 100) {
                    startActivity(new Intent(MainActivity.this, CheckContactActivity.class));
                    // Clearing need_notify makes the next onResume hide both contact red dots.
                    PreferenceUtil.put(MainActivity.this, "need_notify", false);
                    noticeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = noticeHandler.obtainMessage(2);
                            noticeHandler.sendMessage(msg);
                        }
                    }, 500);
                } else {
                    showProtectionDialog(3);
                }

                break;
            case R.id.menu_set_seekhelp_contact://设置求助联系人
                startActivity(new Intent(this, ContactsListActivity.class));
                break;
            case R.id.menu_set_remind_contact://设置提醒
                startActivity(new Intent(this, RemindSettingActivity.class));
                break;
            case R.id.menu_share_friend://分享
                // 分享功能
                drawerLayout.closeDrawers();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                        startActivity(intent);
                    }
                }, 180);
                break;
            case R.id.menu_feedback:
                startActivity(new Intent(MainActivity.this, FeedBackActivity.class));//开启反馈页面
                break;
            case R.id.menu_user_guide://用户指南
                startActivity(new Intent(MainActivity.this, UserGuideActivity.class));
                MobclickAgent.onEvent(this, "Menu_UserGuide");
                // The guide is started before the drawer closes, and the drawer is closed only if
                // it is open.
                if (drawerOpen) {
                    drawerLayout.closeDrawers();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 退出APP提示
     */
    private void confirmLogout() {
        if (logoutDialog == null || !logoutDialog.isShowing()) {
            logoutDialog = new CameraHelper(MainActivity.this, new CameraHelper.OnDialogListener() {
                @Override
                public void onDismiss(int which) {
                    switch (which) {
                        case 1:
                            ApiRequestSender.getInstance().logout(dataMgr);
                            break;
                    }
                }
            });
            logoutDialog.showMessage("提示", "确定要退出当前账号？");
        }
    }

    /**
     * 刷新头像信息
     */
    public void refreshAvatar() {
        String userId = PreferenceUtil.getString(this, "user_id", "");
        String imageName = PreferenceUtil.getString(this, "image_name", "");
        String sex = PreferenceUtil.getString(this, "user_sex", "");
        if (TextUtils.equals("男", sex)) {
            Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageName)).dontAnimate()
                    .placeholder(R.mipmap.icon_inf_photo_boy).error(R.mipmap.icon_inf_photo_boy).into(avatarView);
        } else if (TextUtils.equals("女", sex)) {
            Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageName)).dontAnimate()
                    .placeholder(R.mipmap.icon_inf_photo_girl).error(R.mipmap.icon_inf_photo_girl).into(avatarView);
        } else {
            Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageName)).dontAnimate()
                    .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(avatarView);
        }
        Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageName)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                mainFragment.setAvatar(bitmap);
            }
        });
    }

    /**
     * 网络连接监听函数
     */
    private android.content.BroadcastReceiver networkReceiver = new android.content.BroadcastReceiver() {
        String action = ConnectivityManager.CONNECTIVITY_ACTION;

        @Override
        public void onReceive(Context mContext, Intent intent) {
            String mAction = intent.getAction();
            if (mAction.equals(action)) {
                updateNoNetView();
            }
        }
    };

    /**
     * GPS状态监听
     */
    private android.content.BroadcastReceiver gpsReceiver = new android.content.BroadcastReceiver() {
        String action = LocationManager.MODE_CHANGED_ACTION;

        @Override
        public void onReceive(Context mContext, Intent intent) {
            String mAction = intent.getAction();
            if (mAction.equals(action)) {
                updateNoGpsView();
            }
        }
    };

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerOpen = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerOpen = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * 启动声音报警
     */
    final void startAlarmSound() {
        if (alarmSoundPlayer == null) {
            alarmSoundPlayer = new AlarmSoundPlayer(this);
        }
        alarmSoundPlayer.play();
    }

    /**
     * 展示无联系人时的提示框
     */
    public void showNoContactDialog() {
        if (contactDialog == null || !contactDialog.isShowing()) {
            contactDialog = new CameraHelper(MainActivity.this, new CameraHelper.OnDialogListener() {
                @Override
                public void onDismiss(int which) {
                    switch (which) {
                        case 1:
                            disMissProgressDialog();
                            Intent intent = new Intent(MainActivity.this, CheckContactActivity.class);
                            startActivity(intent);
                            break;
                        case 0:
                            disMissProgressDialog();
                            break;
                        default:
                            break;
                    }
                }


            });
            contactDialog.showTwoButtonDialog("温馨提示", "主人，您还没有有效的联系人哦，设置完成后就可以开始防护啦~", "去设置", "取消");
        }
    }

    /**
     * 开始报警模式
     */
    public void startAlarmMode() {
        LogUtil.info("-----------MainActivity---------------startAlarmMode-----------");
        BaseApplication.getInstance().enableAlarm();
        AlarmServiceController.getInstance(this).startAlarm(true);
    }

    /**
     * 停止报警模式
     */
    public void stopAlarmMode() {
        LogUtil.info("-----------MainActivity---------------stopAlarmMode------------");
        if (!MemberDao.getInstance(MainActivity.this).hasMembers()) {
            BaseApplication.getInstance().enableAlarm();
        } else {
            BaseApplication.getInstance().disableAlarm();
        }
        AlarmServiceController.getInstance(this).startAlarm(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_QQ_SHARE
                || requestCode == Constants.REQUEST_QZONE_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new ShareHelper2(this).getUiListener());
        }
        if (requestCode == 9527) {
            refreshAvatar();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean callBack(int what, int code, String message, Object data) {
        switch (what) {
            case 111: // 检查报警状态
                LogUtil.info("-----------MainActivity-----------callBack-----------MAIN_CHECK_WARNING-----------");
                if (code == 0) {
                    // The invalid contacts and the contact count are stored before the lock is
                    // examined. A zero count shows both red dots right away.
                    AccountStatus accountStatus = (AccountStatus) data;
                    ContactDao.getInstance(this).saveInvalidContacts(accountStatus.getInvalidcontacts());
                    PreferenceUtil.put(MainActivity.this, "contact_count", accountStatus.getContactCounts());
                    if (accountStatus.getContactCounts() == 0) {
                        //无联系人小红点显示
                        notifyMenuBadge.setVisibility(View.VISIBLE);
                        notifyContactBadge.setVisibility(View.VISIBLE);
                    }
                    // warningActive keeps the warning screen from opening a second time after
                    // checkState or the countdown already opened it.
                    if ("1".equals(accountStatus.getLock()) && !warningActive) {
                        // 报警状态
                        PreferenceUtil.put(this, "warningId", accountStatus.getWarningId());
                        Intent intent = new Intent(MainActivity.this, WarningActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", 10);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        startAlarmMode();
                    } else if ("0".equals(accountStatus.getLock()) && warningActive) {
                        //如果是报警状态，同时从网上查询到处于非报警状态
                        boolean isInputNumberShow = PreferenceUtil.getBoolean(this, "isInputNumberShow", false);
                        if (isInputNumberShow) {
                            Intent intent = new Intent();
                            intent.setAction("com.minofen.papa.closeinputnumber");
                            sendBroadcast(intent);
                        }
                        boolean isCancelWarningShow = PreferenceUtil.getBoolean(this, "isCancelWarningShow", false);
                        if (isCancelWarningShow) {
                            Intent intent = new Intent();
                            intent.setAction("com.minofen.papa.closecancelwarning");
                            sendBroadcast(intent);
                        }
                    }
                    // counterModeStarted resets after every successful status reply; warningActive
                    // follows the server lock, so the next check compares against the last known
                    // server state.
                    counterModeStarted = false;
                    warningActive = "1".equals(accountStatus.getLock());
                }
                // The progress dialog is dismissed whatever code the status reply carried.
                disMissProgressDialog();
                return true;

            case 160: // 上传pushID
                if (code == 0) {
                    LogUtil.debug("====上传pushID" + message);
                }
                return true;
            case 117: // 退出登录
                if (code == 0) {
                    showToast("退出成功");
                    // After a successful logout the guide screen is started before every activity
                    // is finished and the stored session is cleared; on failure the server message
                    // is toasted and the user stays here.
                    startActivity(new Intent(this, GuideActivity.class));
                    BaseApplication.getInstance().finishAllActivities();
                    AppSessionHelper.clearSession(this);
                } else {
                    showToast(message);
                }

                disMissProgressDialog();
                return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        LogUtil.info("-----------MainActivity---------------onDestroy-----------");
        this.unregisterReceiver(networkReceiver);
        this.unregisterReceiver(gpsReceiver);
        this.unregisterReceiver(friendDotReceiver);
        screenMonitor.stop();
        super.onDestroy();
    }

    /**
     * Runs only when the application asks to cancel a warning: it empties the warning database,
     * the app cache and temp files, the photo cache and memory caches.
     */
    private void clearCaches() {
        WarningDbHelper.getInstance(this).clear();
        CacheCleaner.clearCache(this);
        CacheCleaner.clearTemp();
        PhotoCacheCleaner.clear();
        MemoryCleaner.clean();
    }

    /**
     * 两次返回间隔2秒内退出
     */
    long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // An open drawer and a playing alarm sound each take priority over the exit logic, so
        // pressing back first closes the drawer, then silences the sound.
        if (drawerOpen) {
            drawerLayout.closeDrawers();
        } else if (alarmSoundPlayer != null && alarmSoundPlayer.isPlaying()) {
            alarmSoundPlayer.stop();
        } else {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000) {
                lastBackPressTime = currentTime;
                Toast.makeText(this, R.string.app_quit, Toast.LENGTH_SHORT).show();
            } else {
                BaseApplication.getInstance().finishAllActivities();
            }
        }
    }

    /**
     * The drawer is closed before the prompt appears, and a new prompt is only built when none is
     * showing. Type 1 leads to the password wizard, and every other type leads to the contact
     * wizard.
     */
    public void showProtectionDialog(int type) {
        if (drawerLayout.isShown()) {
            drawerLayout.closeDrawers();
        }
        if (protectionDialog == null || !protectionDialog.isShowing()) {
            protectionDialog = new CameraHelper(MainActivity.this, new ProtectionListener(type));
            protectionDialog.showDialog();
        }
    }

    /**
     * 更新网络状态
     */
    final void updateNoNetView() {
        if (isNetworkEnable()) {
            noNetLayout.setVisibility(View.GONE);
            noNetShown = false;
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetShown = true;
        }
    }

    /**
     * 更新GPS状态
     */
    final void updateNoGpsView() {
        if (isGpsEnable()) {
            noGpsLayout.setVisibility(View.GONE);
            noGpsShown = false;
        } else {
            noGpsLayout.setVisibility(View.VISIBLE);
            noGpsShown = true;
        }
    }


    /**
     * The guide view is laid over the whole content frame, and the first touch anywhere removes it
     * and consumes the event.
     */
    final void showGuideOverlay() {
        final View guideView = View.inflate(this, R.layout.view_guide_main_friend_entrance,
                null);
        guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) findViewById(android.R.id.content)).removeView(guideView);
                return true;
            }
        });
        FrameLayout root = (FrameLayout) findViewById(android.R.id.content);
        final ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        root.addView(guideView, layoutParams);
        guideView.setVisibility(View.VISIBLE);
    }

    /**
     * 屏幕三次检测
     */
    long shakeCountX = 0;
    long shakeCountY = 0;

    /**
     * Does nothing unless the screen-state preference is on. An event counts only if more than
     * 3000 ms have passed since the last counted one: counted at T, an event at T+2000 is ignored
     * and one at T+3500 counts. A counted event starts immediate help and one vibration only when
     * no warningId is stored, the wait-warning flag is off and the fragment has no pending help
     * request.
     */
    final void checkScreenShake() {
        boolean isOpenScreenStateListener = PreferenceUtil.getBoolean(this, "isOpenScreenStateListener", false);
        if (isOpenScreenStateListener) {
            long timeSpace = System.currentTimeMillis() - lastScreenCheckTime;
            if (timeSpace > 3 * 1000) {//>3000
                lastScreenCheckTime = System.currentTimeMillis();
                shakeCountX = 0;
                shakeCountY = 0;
                String warningId = PreferenceUtil.getString(MainActivity.this, "warningId", "");
                boolean goWaitWarningActivity = PreferenceUtil.getBoolean(MainActivity.this, "goWaitWarningActivity", false);
                if (!TextUtils.isEmpty(warningId)) {//正常防护状态中，不用再次触发报警
                } else if (goWaitWarningActivity) {//如果已经在暂停状态中，屏幕3次检测不需要再触发一次
                } else if (mainFragment.isHelpPending){//首页已在报警中
                }else{
                    mainFragment.startImmediateHelp();
                    Vibrator vibrator = (Vibrator) MainActivity.this.getSystemService(MainActivity.this.VIBRATOR_SERVICE);
                    vibrator.vibrate(vibratePattern, -1);
                }
            } else {
                shakeCountX = 0;
                shakeCountY = 0;
            }
        }
    }

    /**
     * The broadcast intent and request code 0 stay the same on every call, so AlarmManager
     * replaces the earlier reminder rather than adding another. The alarm repeats every 86,400,000
     * ms and wakes the device. At 20:00 with 18:18 stored, today's time has passed, so the first
     * alarm fires tomorrow at 18:18.
     */
    private void scheduleRemindAlarm(int hour, int min) {
        Intent intent2 = new Intent("SEND_REMIND_NOTIFICATION");
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are set. Seconds and millis keep the current values, and a time
        // that has already passed today moves to the same time tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        long when = calendar.getTimeInMillis();
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent2, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, when, 24 * 60 * 60 * 1000, sender);
    }


    /**
     * Set once in initOthers and read by refreshAvatar and checkScreenShake.
     */
    private MainFragment mainFragment; // 程序首页主体


    /**
     * Only button index 1 opens a screen: type 1 opens the password wizard, and any other type
     * opens the contact wizard. Other indices just close the prompt.
     */
    private class ProtectionListener implements CameraHelper.OnDialogListener {
        private int type = 0; // 跳转类型

        public ProtectionListener(int t) {
            type = t;
            LogUtil.info("==type==" + t);
        }

        @Override
        public void onDismiss(int which) {
            switch (which) {
                case 1: // 去设置
                    if (type == 1)
                        startActivity(new Intent(MainActivity.this, FirstSetPwdActivity.class)); // 安全密码向导
                    else
                        startActivity(new Intent(MainActivity.this, SelectWayAddContactActivity.class)); // 添加紧急联系人向导
                    break;
                default:
                    break;
            }
        }
    }
}
