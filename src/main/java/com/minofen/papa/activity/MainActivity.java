/*
 * Main screen that hosts MainFragment inside a DrawerLayout side menu, routes menu taps to other
 * screens, and keeps the local warning and countdown state in line with the server. onCreate binds
 * views, registers location-mode, connectivity and red-dot receivers and adds the fragment.
 * onResume refreshes badges and the masked user number and consumes a login-check bundle from the
 * intent; on the first resume it checks the stored warning state before asking the server for the
 * account status. handleProtocolResult takes the server replies and either opens WarningActivity,
 * closes the cancel screens or saves the avatar. The flags warningActive and counterModeStarted
 * are shared between the resume checks and that reply, while updateNoGpsView and showNoNetView
 * switch location alarm mode on and off.
 */
package com.minofen.papa.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.DeviceUtil;
import com.minofen.appbasemodule.Logger;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.DatabaseHelper;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.db.MessageDao;
import com.minofen.papa.fragment.MainFragment;
import com.minofen.papa.helper.LogoutHelper;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.service.LocationHelper;
import com.minofen.papa.util.AlarmSoundPlayer;
import com.minofen.papa.util.ConfirmDialog;
import com.minofen.papa.util.ConnectionWatcher;
import com.minofen.papa.util.FileUtils;
import com.minofen.papa.util.ShareAgent;
import com.minofen.papa.widget.CircleImageView;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Acts as the drawer listener, to track whether the side menu is open, and as the click listener
 * for every menu and title-bar entry wired up in hideNoNetView.
 */
public class MainActivity extends ZAActivityBase implements DrawerLayout.DrawerListener, View.OnClickListener {

    /** 上一次按back键的时间 */
    long lastBackPressTime;

    // 侧边栏
    private FrameLayout indexMenuLayout;
    private FrameLayout titleRightImageLayout;
    /**
     * The open state of the side menu is mirrored in drawerOpened by the drawer callbacks rather
     * than queried from this view.
     */
    private DrawerLayout drawerLayout;

    // 侧边栏menu
    private RelativeLayout userInfoLoginLayout;
    /**
     * Filled from head.png in the image directory each time the drawer opens and after returning
     * from the profile screen.
     */
    CircleImageView menuHeadImage;
    private TextView menuUserName;
    private TextView menuUserNumber;
    private LinearLayout safePasswordLayout;
    private LinearLayout emergencyContactLayout;
    private LinearLayout shareFriendLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout userGuideLayout;
    private TextView versionText;
    private LinearLayout loginOutLayout;

    /**
     * menuNotifyDot and contactNotifyDot follow the need_notify preference in onResume and are
     * also turned on when the server reports zero contacts; friendNotifyDot follows unread
     * messages.
     */
    TextView menuNotifyDot;
    TextView friendNotifyDot;
    TextView contactNotifyDot;

    /**
     * Created lazily by initPopupHelper; onBackPressed stops it first while it is playing, before
     * any exit handling.
     */
    private AlarmSoundPlayer popupHelper;
    /**
     * Record whether the no-network and no-GPS banners are visible; only updateNetState and
     * updateGpsState write them.
     */
    private boolean noNetShown;
    private boolean noGpsShown;

    // 第一次使用弹出框
    ConfirmDialog firstUseDialog;

    // 登出弹出框
    ConfirmDialog logoutDialog;

    // 登录弹出框
    ConfirmDialog verifyDialog;

    // 警报有关的变量
    /** 没有有效紧急联系人时弹出的对话框 */
    ConfirmDialog noContactDialog;
    /** 是否已进入倒计时模式 */
    private boolean counterModeStarted;
    /**
     * True while this screen believes a warning is running; the 111 reply compares it with the
     * server lock to catch a mismatch in either direction.
     */
    private boolean warningActive;

    /**
     * Last decoded avatar, shared by the menu image and MainFragment.
     */
    Bitmap headBitmap;

    // 上次摇一摇触发报警的时间
    private long lastShakeTime;

    /**
     * Set in onDrawerOpened and cleared in onDrawerClosed; the menu button and the back key use it
     * to choose between opening and closing.
     */
    private boolean drawerOpened;

    // 无网络，无GPS布局
    private RelativeLayout noNetLayout;
    private RelativeLayout noGpsLayout;

    /**
     * Reports through AccountCallback; paired with connectionWatcher.release() in onDestroy.
     */
    private ConnectionWatcher connectionWatcher;

    /**
     * Shared handler on which CounterDelayTask is posted after the contact screen opens.
     */
    Handler handler = new MainHandler(this);

    /** 是否第一次进入onResume */
    private boolean firstResume = true;

    /**
     * handleLoginStatus clears it so the resume that just consumed a login bundle skips
     * checkLoginState and checkWarning; that same onResume sets it back to true for the next
     * resume.
     */
    private boolean resumeCheckPending = true;

    /** MainFragment */
    MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log("-----------MainActivity---------------onCreate-----------");
        setTranslucentStatus(false);
        super.onCreate(savedInstanceState);

        setShowTitleBar(false);

        setContentView(R.layout.activity_main);
        // Both flags are turned off here while this activity registers its own location-mode and
        // connectivity receivers in hideNoGpsView.
        setLocationReceiverEnabled(false);
        setNetReceiverEnabled(false);
        connectionWatcher = new ConnectionWatcher(this);
        connectionWatcher.setCallback(new AccountCallback(this));

        // Binds every view and click listener; it must run before onResume, which reads the dot
        // and user-name views found here.
        hideNoNetView();

        // Registers the three receivers and adds MainFragment; they stay registered until
        // onDestroy removes them.
        hideNoGpsView();

        // The location helper starts regardless of login, but the location service starts only
        // when MemberDao has members, the same rule showNoNetView applies when leaving alarm mode.
        LocationHelper.getInstance(this).start();

        if (!MemberDao.getInstance(this).isEmpty()) {
            BaseApplication.getInstance().startLocationService();
        }
    }

    /**
     * Initialized as a field, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * Looks up the drawer, the title bar, the banners and the side-menu entries, and sets this
     * activity as their click listener; the two banners get listeners of their own.
     */
    private void hideNoNetView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.color.menu_shadow_color, Gravity.END);
        drawerLayout.setDrawerListener(this);

        indexMenuLayout = (FrameLayout) findViewById(R.id.fl_index_menu);
        indexMenuLayout.setOnClickListener(this);
        titleRightImageLayout = (FrameLayout) findViewById(R.id.fl_title_right_img);
        titleRightImageLayout.setOnClickListener(this);
        menuNotifyDot = (TextView) findViewById(R.id.circle_notify_menu);
        friendNotifyDot = (TextView) findViewById(R.id.circle_notify_friend);

        noNetLayout = (RelativeLayout) findViewById(R.id.rl_no_net);
        noGpsLayout = (RelativeLayout) findViewById(R.id.rl_no_gps);

        // 侧边栏初始化
        userInfoLoginLayout = (RelativeLayout) findViewById(R.id.user_info_login);
        userInfoLoginLayout.setOnClickListener(this);

        menuHeadImage = (CircleImageView) findViewById(R.id.civ_menu_head);

        menuUserName = (TextView) findViewById(R.id.menu_user_name);
        menuUserNumber = (TextView) findViewById(R.id.menu_user_number);

        safePasswordLayout = (LinearLayout) findViewById(R.id.menu_set_safe_password);
        safePasswordLayout.setOnClickListener(this);

        emergencyContactLayout = (LinearLayout) findViewById(R.id.menu_set_emergency_contact);
        emergencyContactLayout.setOnClickListener(this);
        contactNotifyDot = (TextView) findViewById(R.id.circle_notify_contact);

        shareFriendLayout = (LinearLayout) findViewById(R.id.menu_share_friend);
        shareFriendLayout.setOnClickListener(this);

        feedbackLayout = (LinearLayout) findViewById(R.id.menu_feedback);
        feedbackLayout.setOnClickListener(this);

        userGuideLayout = (LinearLayout) findViewById(R.id.menu_user_guide);
        userGuideLayout.setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText("怕怕v" + DeviceUtil.getVersionName(this));

        loginOutLayout = (LinearLayout) findViewById(R.id.ll_login_out);
        loginOutLayout.setOnClickListener(this);

        noNetLayout.setOnClickListener(new NoNetClickListener2(this));
        noGpsLayout.setOnClickListener(new NoGpsClickListener2(this));

    }

    /**
     * Receives LocationManager.MODE_CHANGED_ACTION once hideNoGpsView registers it.
     */
    private BroadcastReceiver locationReceiver2 = new LocationReceiver(this);
    /**
     * Receives the custom friend red-dot refresh broadcast.
     */
    private BroadcastReceiver redDotReceiver = new RedDotReceiver(this);

    /**
     * Registers the location-mode, connectivity and red-dot receivers, adds MainFragment, and
     * forwards any notification bundle from the launching intent.
     */
    private void hideNoGpsView() {
        IntentFilter intentFilter = new IntentFilter(LocationManager.MODE_CHANGED_ACTION);
        registerReceiver(locationReceiver2, intentFilter);
        IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, connectivityFilter);
        // This action string must match whatever sends the friend red-dot refresh broadcast.
        IntentFilter redDotFilter = new IntentFilter("com.minofen.papa.activity.friend.red.dot.refresh");
        registerReceiver(redDotReceiver, redDotFilter);

        mainFragment = new MainFragment();
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(R.id.fragment_container, mainFragment, "MainFragment");
        ft.show(mainFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        ft.commitAllowingStateLoss();

        Intent intent = getIntent();
        // A notificationBundle extra opens AddFriendDetailActivity on top and hands the bundle on
        // under the key bundle; only the intent present during onCreate is checked here.
        Bundle bundle = intent.getBundleExtra("notificationBundle");
        if (bundle != null) {
            Intent addFriendIntent = new Intent(MainActivity.this, AddFriendDetailActivity.class);
            addFriendIntent.putExtra("bundle", bundle);
            startActivity(addFriendIntent);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) { // 新的Intent
        Logger.log("-----------MainActivity---------------onNewIntent-----------");
        super.onNewIntent(intent);

        setIntent(intent); // 更新Intent，供onResume读取
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Experiment flags are requested from the tracking SDK on every start.
        com.adhoc.adhocsdk.AdhocTracker.getExperimentFlags(this);
        // The GPS banner is refreshed on every start, so turning location off while away from this
        // screen shows up on return.
        updateGpsState();
    }

    @Override
    protected void onResume() {
        // Cleared on every resume; onShakeDetected refuses to trigger while it is true.
        PrefsUtil.putBoolean(MainActivity.this, "goWaitWarningActivity", false);

        // 更新界面的元素
        if (!PrefsUtil.getBoolean(MainActivity.this, "need_notify")) {
            menuNotifyDot.setVisibility(View.GONE);
            contactNotifyDot.setVisibility(View.GONE);

        } else {
            menuNotifyDot.setVisibility(View.VISIBLE);
            contactNotifyDot.setVisibility(View.VISIBLE);
        }

        try {
            // Masks the middle of the stored number, so 12345678901 becomes 123****8901. A number
            // shorter than 7 characters makes substring throw, the catch absorbs it, and neither
            // label is updated.
            String userNumber = PrefsUtil.getString(this, "menu_user_number");
            userNumber = userNumber.substring(0, 3) + "****"
                    + userNumber.substring(7, userNumber.length());
            menuUserName.setText(PrefsUtil.getString(this, "menu_user_name"));
            menuUserNumber.setText(userNumber);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 需要取消警报时，停止报警模式
        if (BaseApplication.getInstance().isNeedCancelWarning()) {
            Logger.log("-----------MainActivity---------------onResume------isNeedCancelWarning-----");
            showNoNetView();
            BaseApplication.getInstance().setNeedCancelWarning(false);
        }

        // 登录状态，打开app
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if ((bundle != null) && bundle.getBoolean("isLoginCheckStatus", false)) {
            UserInfo userInformation = (UserInfo) bundle.getSerializable("userInfo");
            handleLoginStatus(userInformation);

            // Deletes the cached head.png before asking for the avatar again, so the old file is
            // not shown instead of the new one.
            String headPath = FileUtils.getImageDir(MainActivity.this);
            headPath += "head.png";
            File file = new File(headPath);
            if (file.exists()) {
                file.delete();
            }
            ProtocolClient.getInstance().getHeadImage(this.protocolManager);
            // 重置Intent
            Intent intent = new Intent();
            setIntent(intent);
        }

        // The first resume runs the full local check, which ends in checkWarning, and later
        // resumes only ask the server. If handleLoginStatus just ran, both are skipped and the
        // flag is re-armed for the next resume.
        if (resumeCheckPending) {
            if (firstResume) {
                checkLoginState();
                firstResume = false;
            } else {
                checkWarning();
            }
        } else {
            resumeCheckPending = true;
            firstResume = false;
        }

        // 第一次打开APP，弹出权限该页面
        if (!PrefsUtil.getBoolean(this, "first_use_authority", false)) {
            firstUseDialog = new ConfirmDialog(this, new FirstUseListener(this));
            firstUseDialog.showPermissionDialog();
            PrefsUtil.putBoolean(this, "first_use_authority", true);
        }

        // 更新好友红点未读标识
        boolean hasNewMsg = MessageDao.getInstance(this).hasUnread();
        if (hasNewMsg) {
            friendNotifyDot.setVisibility(View.VISIBLE);
        } else {
            friendNotifyDot.setVisibility(View.GONE);
        }
        // super.onResume and the analytics resume call come after all the state checks above.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Applies the lock state the server returned at login. With lock 1 it stores warningId and,
     * for the timer scene only, either resumes the countdown or opens WarningActivity and sets
     * warningActive. Any other lock value clears the stored warningId, countEndTime and
     * totalCounterTime.
     */
    private void handleLoginStatus(UserInfo userInfo) {
        Logger.log("-----------MainActivity---------------loginCheckUserStatus-----------");
        if (userInfo.getLock() == 1) {
            PrefsUtil.putString(MainActivity.this, "warningId", userInfo.getWarningId());
            if (PapaConstants.ProtectType.TIMER.getValue() == userInfo.getScene()) {
                long mCounterMins = userInfo.getDuration();
                long remainSecs = userInfo.getRemain();
                // Example: remain 90 and duration 30 store countEndTime as now + 90000 and
                // totalCounterTime as 30000, then CounterActivity starts with an interval of
                // 90000.
                if (remainSecs > 0) {
                    PrefsUtil.putLong(MainActivity.this, "countEndTime", Calendar.getInstance()
                            .getTimeInMillis() + (remainSecs * 1000));
                    PrefsUtil.putLong(MainActivity.this, "totalCounterTime", mCounterMins * 1000);
                    this.enterCounterMode(remainSecs * 1000, mCounterMins * 1000);
                } else {
                    // The countdown has run out, so this opens WarningActivity in mode 10 and
                    // stores an end time in the past; checkLoginState on a later launch then sees
                    // leftTime ≥ 0 and does not restart the countdown.
                    Intent intent = new Intent(this, WarningActivity.class);
                    Bundle warningBundle = new Bundle();
                    warningBundle.putInt("mode", 10);
                    intent.putExtra("bundle", warningBundle);
                    startActivity(intent);
                    PrefsUtil.putLong(MainActivity.this, "countEndTime", Calendar.getInstance()
                            .getTimeInMillis() - mCounterMins * 1000);
                    PrefsUtil.putLong(MainActivity.this, "totalCounterTime", 0L);
                    updateNoGpsView();
                }
                warningActive = true;
            }
            PrefsUtil.putBoolean(MainActivity.this, "first_use_authority", true);
        } else {
            PrefsUtil.putString(MainActivity.this, "warningId", "");
            PrefsUtil.putLong(MainActivity.this, "countEndTime", (long) 0);
            PrefsUtil.putLong(MainActivity.this, "totalCounterTime", (long) 0);
            PrefsUtil.putLong(MainActivity.this, "countEndTime", (long) 0);
        }
        // Makes the current onResume skip its own state checks; see resumeCheckPending.
        resumeCheckPending = false;
    }

    /**
     * Reads the locally stored warning state on the first resume. A countdown whose end is still
     * ahead reopens CounterActivity with the time left, unless isClickNeedHelp is set. A stored
     * warningId with no countdown started opens WarningActivity. Either way it ends by asking the
     * server through checkWarning.
     */
    private void checkLoginState() {
        Logger.log("-----------MainActivity---------------checkState-----------");

        String warningId = PrefsUtil.getString(MainActivity.this, "warningId");
        Long endTime = PrefsUtil.getLong(MainActivity.this, "countEndTime", (long) 0);
        Long totalTime = PrefsUtil.getLong(MainActivity.this, "totalCounterTime", (long) 0);
        // Negative while the end time is ahead: endTime = now + 45000 gives leftTime = -45000,
        // which Math.abs turns into 45000 left. An endTime of 0 makes it large and positive, so no
        // countdown starts.
        long leftTime = Calendar.getInstance().getTimeInMillis() - endTime;
        boolean isNeedHelp = PrefsUtil.getBoolean(this, "isClickNeedHelp", false);
        if (!TextUtils.isEmpty(warningId) && leftTime < 0) {
            String mCounterMins = String.valueOf((totalTime / 60000));
            if (!isNeedHelp) {
                this.enterCounterMode(Math.abs(leftTime), totalTime);
                counterModeStarted = true;
                warningActive = true;
            }
        }
        // Also reached when a countdown is still running but isClickNeedHelp is set, because
        // counterModeStarted is not set in that case.
        if (!TextUtils.isEmpty(warningId) && !counterModeStarted) {
            // 有未取消的警报，进入警报页
            Intent intent = new Intent(this, WarningActivity.class);
            Bundle warningBundle = new Bundle();
            warningBundle.putInt("mode", 10);
            intent.putExtra("bundle", warningBundle);
            startActivity(intent);
            warningActive = true;
            updateNoGpsView();
        }

        checkWarning();
    }

    private void checkWarning() {
        Logger.log("-----------MainActivity---------------checkWarning-----------");
        // The server check is sent only when a non-empty token is stored.
        String token = PrefsUtil.getString(this, "token", "");
        if (!TextUtils.isEmpty(token)) {
            ProtocolClient.getInstance().checkWarning(protocolManager);
        }
    }

    /* ---------------------------倒计时------------------------------------------- */

    public void enterCounterMode(long interval, long totalCounterTime) {
        // Clears is_warn, starts CounterActivity with the remaining interval and the total time as
        // the callers computed them, then switches location into alarm mode.
        Logger.log("------------enterCounterMode------------");
        PrefsUtil.putBoolean(MainActivity.this, "is_warn", false);
        Intent intent = new Intent(this, CounterActivity.class);
        Bundle counterBundle = new Bundle();
        counterBundle.putLong("interval", interval);
        counterBundle.putLong("totalCounterTime", totalCounterTime);
        intent.putExtra("bundle", counterBundle);
        startActivity(intent);
        updateNoGpsView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fl_index_menu:
            // 打开菜单
            if (drawerOpened) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
            break;
        case R.id.fl_title_right_img:
            // 打开朋友列表
            MobclickAgent.onEvent(this, "friendListPage");
            Intent friendListIntent = new Intent(MainActivity.this, FriendListActivity.class);
            startActivity(friendListIntent);
            break;
        case R.id.user_info_login:
            // 已登录时跳转到个人信息页面
            if (PrefsUtil.getInt(this, "schedule", 0) == 100) {
                Intent intent = new Intent(MainActivity.this, UpdateUserInfoActivity.class);
                // onActivityResult matches request code 9527 to reload the avatar.
                startActivityForResult(intent, 9527);
            } else {
                requireLogin(3);
            }
            break;
        case R.id.ll_login_out:
            showLogoutConfirm();
            break;
        case R.id.menu_set_safe_password:
            if (PrefsUtil.getInt(this, "schedule", 0) == 100) {
                startActivity(new Intent(MainActivity.this, UpdateSafepwdActivity.class));
            } else {
                requireLogin(3);
            }
            break;
        case R.id.menu_set_emergency_contact:
            if (PrefsUtil.getInt(this, "schedule", 0) == 100) {
                Intent contactIntent = new Intent(MainActivity.this, CheckContactActivity.class);
                startActivity(contactIntent);
                // Opening the contact screen clears need_notify, and CounterDelayTask runs 500 ms
                // later on the shared handler.
                PrefsUtil.putBoolean(MainActivity.this, "need_notify", false);
                handler.postDelayed(new CounterDelayTask(this), 500);

            } else {
                requireLogin(3);
            }

            break;
        case R.id.menu_share_friend:
            // Closes the menu first; ShareDelayTask runs 180 ms later through a Handler created on
            // this thread, after the close has started.
            drawerLayout.closeDrawers();
            Handler handler = new Handler();
            handler.postDelayed(new ShareDelayTask(this), 180);

            break;
        case R.id.menu_feedback:
            // 跳转意见反馈页面
            Intent feedBackIntent = new Intent(MainActivity.this, FeedBackActivity.class);

            startActivity(feedBackIntent);
            break;
        case R.id.menu_user_guide:
            // 跳转到用户引导页面
            Intent userGuideIntent = new Intent(MainActivity.this, UserGuideActivity.class);
            startActivity(userGuideIntent);
            MobclickAgent.onEvent(this, "Menu_UserGuide");
            break;
        default:
            break;
        }
    }

    /**
     * 弹出退出确认提示框
     */
    private void showLogoutConfirm() {
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (null == logoutDialog || !logoutDialog.isShowing()) {
            logoutDialog = new ConfirmDialog(this, new LogoutCallback(this));
            logoutDialog.showMessage("提示", "确定要退出当前账号？");
        }
    }

    /**
     * Shows the avatar in the menu and in MainFragment from head.png when that file exists, and
     * otherwise requests it from the server; it is called each time the drawer opens.
     */
    public void registerReceivers() {
        String headPath = FileUtils.getImageDir(MainActivity.this);
        // 判断头像文件是否存在,如果存在则拿出显示,否则从服务端获取
        headPath += "head.png";
        if (new File(headPath).exists()) {
            headBitmap = FileUtils.decodeBitmap(headPath);
            menuHeadImage.setImageBitmap(headBitmap);
            mainFragment.setAvatar(headBitmap);
        } else {
            ProtocolClient.getInstance().getHeadImage(this.protocolManager);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // 侧滑栏滑动时调用
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // 侧滑栏完全展开调用
        drawerOpened = true;
        registerReceivers();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // 侧滑栏完全闭合调用
        drawerOpened = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // 侧滑栏状态改变回调
    }

    /**
     * Creates the sound player once and plays it on every call; onBackPressed is what stops it.
     */
    final void initPopupHelper() {
        if (popupHelper == null) {
            popupHelper = new AlarmSoundPlayer(this);
        }
        popupHelper.play();
    }

    /**
     * Shows the no-valid-contact choice dialog, with NoContactCallback handling its two buttons; a
     * dialog already showing is not replaced.
     */
    public void updateNoNetView() {
        if (null == noContactDialog || !noContactDialog.isShowing()) {
            noContactDialog = new ConfirmDialog(this, new NoContactCallback(this));
            noContactDialog.showChoice("温馨提示", "主人，您还没有有效的联系人哦，设置完成后就可以开始防护啦~", "去设置",
                    "取消");
        }
    }

    /**
     * Enters alarm mode: makes sure the location service runs and sets the alarm flag on
     * LocationHelper. Each path in this class that starts a countdown or opens WarningActivity
     * calls it.
     */
    public void updateNoGpsView() {
        Logger.log("-----------MainActivity---------------startAlarmMode-----------");
        BaseApplication.getInstance().startLocationService();
        LocationHelper.getInstance(MainActivity.this).setAlarmMode(true);
    }

    /**
     * Leaves alarm mode: the location service keeps running only while MemberDao has members, and
     * the alarm flag on LocationHelper is then cleared.
     */
    public void showNoNetView() {
        Logger.log("-----------MainActivity---------------stopAlarmMode------------");
        if (!MemberDao.getInstance(this).isEmpty()) {
            BaseApplication.getInstance().startLocationService();
        } else {
            BaseApplication.getInstance().stopLocationService();
        }
        LocationHelper.getInstance(this).setAlarmMode(false);
    }

    @Override
    protected void onPause() {
        // Pairs with the analytics resume call in onResume.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 10103 and 10104 are handed to the Tencent SDK together with the QQ listener from
        // ShareAgent, so that listener receives the result.
        if (requestCode == 10103 || requestCode == 10104) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, ShareAgent
                    .create(this).getQqListener());
        }
        // Matches the request code used by the profile entry in onClick; the avatar reloads only
        // if head.png exists, and no server request is made.
        if (requestCode == 9527) {
            String headPath = FileUtils.getImageDir(MainActivity.this);
            // 判断头像文件是否存在,如果存在则拿出显示
            headPath += "head.png";
            if (new File(headPath).exists()) {
                headBitmap = FileUtils.decodeBitmap(headPath);
                menuHeadImage.setImageBitmap(headBitmap);
                mainFragment.setAvatar(headBitmap);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleProtocolResult(int protocolType, int retCode, String retMessage,
            Object result) {
        // Stays true for the three types handled below and becomes false for any other type.
        boolean handled = true;
        switch (protocolType) {
        // The result is an AccountStatus. The code saves the invalid contacts and the contact
        // count, turns on the red dots when there are no contacts, and compares the server lock
        // with warningActive.
        case 111:
            Logger.log("-----------MainActivity-----------callBack-----------MAIN_CHECK_WARNING-----------");
            if (0 == retCode) {
                AccountStatus accountStatus = (AccountStatus) result;
                // 检查紧急联系人
                LogoutHelper.saveInvalidContacts(MainActivity.this, accountStatus.getInvalidcontacts());
                // 保存紧急联系人数量
                PrefsUtil.putInt(MainActivity.this, "contact_count", accountStatus.getContactCounts());

                // A count of zero only turns the dots on; a non-zero count does not hide them
                // here.
                if (0 == accountStatus.getContactCounts()) {
                    menuNotifyDot.setVisibility(View.VISIBLE);
                    contactNotifyDot.setVisibility(View.VISIBLE);
                }

                // 服务端处于警报状态，本端尚未进入警报
                if ("1".equals(accountStatus.getLock()) && !warningActive) {
                    PrefsUtil.putString(MainActivity.this, "warningId", accountStatus.getWarningId());
                    Intent intent = new Intent(MainActivity.this, WarningActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 10);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    updateNoGpsView();
                } else if ("0".equals(accountStatus.getLock()) && warningActive) {
                    // 服务端已经取消了，但本端还处于报警状态
                    // 如果正在输入手机号或取消警报页面，关闭页面
                    if (PrefsUtil.getBoolean(MainActivity.this, "isInputNumberShow", false)) {
                        Intent intent = new Intent();
                        intent.setAction("com.minofen.papa.closeinputnumber");
                        sendBroadcast(intent);
                    }
                    if (PrefsUtil.getBoolean(MainActivity.this, "isCancelWarningShow", false)) {
                        Intent intent = new Intent();
                        intent.setAction("com.minofen.papa.closecancelwarning");
                        sendBroadcast(intent);
                    }
                }
                // Follows the server lock after every successful reply, so the next check compares
                // against the last known server state.
                counterModeStarted = false;
                warningActive = "1".equals(accountStatus.getLock());
            }
            // The progress dialog is dismissed whatever the retCode was.
            dismissProgressDialog();
            break;
        case 117:
            // On success this shows a toast, opens GuideActivity, exits the app and clears the
            // stored user data; on failure it shows the server message.
            if (0 == retCode) {
                showToast("退出成功");

                Intent intent = new Intent(MainActivity.this, GuideActivity.class);
                startActivity(intent);
                BaseApplication.getInstance().exitApp();
                LogoutHelper.clearUserData(this);
            } else {
                showToast(retMessage);
            }
            dismissProgressDialog();
            break;

        case 124:
            // 保存图片并显示
            InputStream inputstream = (InputStream) result;
            Thread thread = new Thread(new AvatarSaveTask(this, inputstream));
            thread.start();

            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存任何状态
    }

    @Override
    protected void onDestroy() {
        Logger.log("-----------MainActivity---------------onDestroy-----------");
        // Closes the shared database helper and unregisters the three receivers from
        // hideNoGpsView; unregistering a receiver that is not registered throws, so registration
        // and removal must stay one to one.
        closeDatabase();
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(locationReceiver2);
        unregisterReceiver(redDotReceiver);
        connectionWatcher.release();

        super.onDestroy();
    }

    /**
     * 程序销毁，关闭数据库
     */
    private void closeDatabase() {
        DatabaseHelper.getInstance(MainActivity.this).close();
    }

    @Override
    public void onBackPressed() {
        // Back key order: close the drawer if it is open, otherwise stop a playing alarm sound,
        // otherwise require a second press within 2000 ms to exit. Presses at 0 and 1500 exit;
        // presses at 0 and 2500 only show the toast again.
        if (drawerOpened) {
            drawerLayout.closeDrawers();
        } else {
            if ((popupHelper != null) && popupHelper.isPlaying()) {
                popupHelper.stop();
            } else {
                long curTime = System.currentTimeMillis();
                if ((curTime - lastBackPressTime) > 2000) {
                    lastBackPressTime = curTime;
                    Toast.makeText(MainActivity.this, R.string.app_quit, Toast.LENGTH_SHORT).show();
                } else {
                    BaseApplication.getInstance().exitApp();
                }
            }
        }
    }

    /**
     * goType is passed unchanged to VerifyCallback; every caller in this class passes 3.
     */
    public void requireLogin(int goType) {
        // closeDrawers runs whenever the DrawerLayout itself is visible, whether or not a drawer
        // is open.
        if (drawerLayout.isShown()) {
            drawerLayout.closeDrawers();
        }

        if (null == verifyDialog || !verifyDialog.isShowing()) {
            verifyDialog = new ConfirmDialog(this, new VerifyCallback(this, goType));
            verifyDialog.showLoginDialog();
        }
    }

    /**
     * updateNetState and updateGpsState both set the visibility of indexMenuLayout, so whichever
     * runs last decides whether the menu button shows while the other banner is up.
     */
    final void updateNetState() {
        if (isNetworkAvailable()) {
            indexMenuLayout.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            noNetShown = false;
        } else {
            indexMenuLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            noNetShown = true;
        }
    }

    final void updateGpsState() {
        if (isGpsEnabled()) {
            indexMenuLayout.setVisibility(View.VISIBLE);
            noGpsLayout.setVisibility(View.GONE);
            noGpsShown = false;
        } else {
            indexMenuLayout.setVisibility(View.GONE);
            noGpsLayout.setVisibility(View.VISIBLE);
            noGpsShown = true;
        }
    }

    final void showGuideOverlay() {
        // Adds a full-screen guide overlay on top of the content view and gives GuideTouchListener
        // the overlay view itself.
        View overlayView = View.inflate(this, R.layout.view_newer_guide1, null);
        overlayView.setOnTouchListener(new GuideTouchListener(this, overlayView));
        FrameLayout container = (FrameLayout) findViewById(android.R.id.content);
        container.addView(overlayView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView.setVisibility(View.VISIBLE);
    }

    // Fragment摇一摇一键报警触发的立即报警
    final void onShakeDetected() {
        // A shake within 3000 ms of the last accepted one only resets shakeStart and shakeEnd. An
        // accepted shake restarts that window before the checks below, so a shake refused because
        // a warning is stored still blocks the next 3 s.
        if (System.currentTimeMillis() - lastShakeTime > 3000) {

            lastShakeTime = System.currentTimeMillis();
            shakeStart = 0;
            shakeEnd = 0;
            String warnId = PrefsUtil.getString(this, "warningId", "");
            if (!TextUtils.isEmpty(warnId)) {
                // 当前还处在警报状态
                return;
            }
            // The shake is also refused while goWaitWarningActivity is set, which onResume clears,
            // or while MainFragment already has help pending.
            boolean goWaitWarning = PrefsUtil.getBoolean(this, "goWaitWarningActivity", false);
            if (goWaitWarning || mainFragment.isHelpPending) {
                return;
            }
            mainFragment.startImmediateHelp();

            Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            // The pattern {100, 500, 300, 500} with repeat -1 waits 100 ms, vibrates 500 ms,
            // pauses 300 ms and vibrates 500 ms, one time only.
            vibrator.vibrate(vibratePattern, -1);

        } else {
            shakeStart = 0;
            shakeEnd = 0;
        }
    }

    /**
     * Reset to 0 on every onShakeDetected call, whether or not the shake is accepted.
     */
    long shakeStart = 0;
    long shakeEnd = 0;
    private long vibratePattern[] = {
            100, 500, 300, 500
    };

}
