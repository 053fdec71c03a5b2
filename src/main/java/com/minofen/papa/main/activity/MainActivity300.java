/*
 * Hosts the app's main tabs and routes server responses that affect them. The tab fragments come
 * from the layout; the radio group calls showView, which hides all but one of them, and the friend
 * card panel sits over the protect tab. onCreate sets up the status bar, starts Service1, asks for
 * location, handles the "main_type" extra (again in onNewIntent) and uploads push registration
 * ids. Responses reach callBack keyed by action id: account status drives the protect fragment and
 * state icon, and contact counts gate the protect, warning and SOS flows. Other responses set the
 * life and friend tab badges. onResume re-checks warning status and refreshes messages on every
 * return to the foreground.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.vivo.push.PushManager;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.application.Service1;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.main.dialog.NoContactsDialog;
import com.minofen.papa.main.dialog.NoGpsPermissionsDialog;
import com.minofen.papa.main.fragment.ChatFragemt;
import com.minofen.papa.main.fragment.FriendFragment;
import com.minofen.papa.main.fragment.LifeFragment;
import com.minofen.papa.main.fragment.MineFragment;
import com.minofen.papa.main.fragment.ProtectFragment;
import com.minofen.papa.main.mvp.view.MainFragment;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.ContactNumBean;
import com.minofen.papa.protocol.bean.FriendDayBean;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Messages;
import com.minofen.papa.protocol.bean.VipPayStateBean;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.protocol.bean.PushRegIds;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.util.ActionManager;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.group.GroupCache;
import com.minofen.papa.widget.StatusBarUtil;

import java.util.List;

public class MainActivity300 extends ZAActivityBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    FragmentManager fragmentManager;
    private MainFragment mainFragment;
    private ProtectFragment protectFragment;
    private MineFragment mineFragment;
    private LifeFragment lifeFragment;
    private FriendFragment friendFragment;
    /** The friend card panel over the protect map; shown for a friend (main_type main_friend_chat), hidden otherwise. */
    private ChatFragemt chatFragment;
    /** The user id of the friend whose card the panel shows. */
    private String chatUserId;

    private long backPressTime;
    private RadioGroup rg_tab;
    private ImageView ivState, ivMsgRed,ivFriendRed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SDK_INT is read once and reused for both the status bar and the service-start branches.
        int i = Build.VERSION.SDK_INT;
        super.onCreate(savedInstanceState);
        showActionBar(false);

        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        // On Meizu devices AppHelper darkens the status bar icons. Below M, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR does not exist, SystemBarTintManager paints a grey tint
        // instead.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else {
            if (i < Build.VERSION_CODES.M) {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(Color.parseColor("#808080"));
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        setContentView(R.layout.activity_main300);
        PreferenceUtil.putBoolean(MainActivity300.this, "isLoginLocation", true);
        Intent intent = new Intent(this, Service1.class);
        // From Android O the platform limits background service starts, so startForegroundService
        // is used there. The platform then expects Service1 to call startForeground shortly after
        // starting.
        if (i >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // initView must run before dealMainType, which reads rg_tab and chatFragment.
        initView();
        checkPermission();
        dealMainType(getIntent());
        updataPushId();
        ApiRequestSender.getInstance().loadInviteFriendsMessagesAlt2(dataMgr, "2"); //检查是否有需要处理的申请

    }

    /**
     * Reached through onRequestPermissionsResult, which hands results to PermissionUtil; the
     * request code 1002 pairs this with checkPermission.
     */
    @PermissionSuccess(requestCode = 1002)
    private void grantLocationPermissionSuccess() {
        LocationServiceManager.getInstance().startLocation();
    }

    /**
     * Location tracking stays off when the permission is refused; nothing is shown to the user.
     */
    @PermissionFail(requestCode = 1002)
    private void grantLocationPersmissionFail() {
    }

    private void checkPermission() {
        // With GPS off nothing is requested. Below M permissions are granted at install time, so
        // location starts directly.
        if (isGpsEnable()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                LocationServiceManager.getInstance().startLocation();
            } else {
                PermissionUtil.needPermission(this, 1002, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    private void initView() {
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
        ivState = (ImageView) findViewById(R.id.iv_state);
        ivMsgRed = (ImageView) findViewById(R.id.iv_msg_red);
        ivFriendRed = (ImageView) findViewById(R.id.iv_friend_red);
        fragmentManager = getSupportFragmentManager();
        mainFragment = (MainFragment) fragmentManager.findFragmentById(R.id.frag_main);
        protectFragment = (ProtectFragment) fragmentManager.findFragmentById(R.id.frag_protect);
        mineFragment = (MineFragment) fragmentManager.findFragmentById(R.id.frag_mine);
        lifeFragment = (LifeFragment) fragmentManager.findFragmentById(R.id.frag_life);
        friendFragment = (FriendFragment) fragmentManager.findFragmentById(R.id.frag_friend);
        chatFragment = (ChatFragemt) fragmentManager.findFragmentById(R.id.frag_chat);
        // The friend card panel starts hidden; only a "main_friend_chat" intent shows it.
        fragmentManager.beginTransaction().hide(chatFragment).commitAllowingStateLoss();
        findViewById(R.id.tv_home).setOnClickListener(this);
        // The listener is already set, so check() fires onCheckedChanged and showView(0) shows the
        // protect tab, unless rb_main was already checked.
        rg_tab.check(R.id.rb_main);
    }

    public void camouflageCall() {
        // Below M the storage permission needs no runtime request, so the camouflage call screen
        // opens at once. Otherwise it opens from camouflageCallSuccess once permission 1024 is
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent(MainActivity300.this, CamouflageCallActivity.class);
            intent.putExtra("needTowardSetting", true);
            startActivity(intent);
        } else {
            PermissionUtil.needPermission(MainActivity300.this, 1024, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @PermissionSuccess(requestCode = 1024)
    private void camouflageCallSuccess() {
        Intent intent = new Intent(MainActivity300.this, CamouflageCallActivity.class);
        intent.putExtra("needTowardSetting", true);
        startActivity(intent);
    }

    @PermissionFail(requestCode = 1024)
    private void camouflageCallFail() {
        showToast(R.string.permission_fail);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // created the activity.
        setIntent(intent);
        updataPushId();
        dealMainType(intent);
    }

    private void dealMainType(Intent intent) {
        if (intent != null) {
            String mainType = intent.getStringExtra("main_type");
            if (!TextUtils.isEmpty(mainType)) {
                if ("main_type_1".equals(mainType)) {
                    // RadioGroup.check does nothing when that button is already checked, so
                    // showView(0) is called directly to bring the protect tab back.
                    if (rg_tab.getCheckedRadioButtonId() == R.id.rb_main) {
                        showView(0);
                    } else {
                        rg_tab.check(R.id.rb_main);
                    }
                } else if ("main_type_2".equals(mainType)) {
                    if (rg_tab.getCheckedRadioButtonId() == R.id.rb_main) {
                        showView(0);
                    } else {
                        rg_tab.check(R.id.rb_main);
                    }
                } else if ("main_view_contacts_list".equals(mainType)) {
                    // These branches only open another screen and leave the current tab as it is;
                    // "url" and "id" extras are forwarded unchanged.
                    startActivity(new Intent(this, ContactsListActivity.class));
                } else if ("main_view_vip".equals(mainType)) {
                    startActivity(new Intent(this, VipPayActivity.class));
                } else if ("main_view_activity_i".equals(mainType)) {
                    Intent intent1 = new Intent(this, NormalWhiteActivity.class);
                    intent1.putExtra("url", intent.getStringExtra("url"));
                    intent1.putExtra("id", intent.getStringExtra("id"));
                    startActivity(intent1);
                } else if ("main_view_activity_ii".equals(mainType)) {
                    Intent intent2 = new Intent(this, NormalTransparentActivity.class);
                    intent2.putExtra("url", intent.getStringExtra("url"));
                    intent2.putExtra("id", intent.getStringExtra("id"));
                    startActivity(intent2);
                } else if ("main_view_activity_iii".equals(mainType)) {
                    Intent intent3 = new Intent(this, TemplateSixActivity.class);
                    intent3.putExtra("url", intent.getStringExtra("url"));
                    startActivity(intent3);

                } else if ("main_friend_chat".equals(mainType)) {
                    // A friend's card over the protect map.
                    rg_tab.check(R.id.rb_main);
                    // Kept in the field because chatLatLng later uses it to find the friend's
                    // group.
                    chatUserId = intent.getStringExtra("main_chat_id");
                    hideChat(false);
                    // Once the panel's pending hide and show have run: hiding clears the friend it had.
                    rg_tab.post(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read when the Runnable runs, so if a second intent
                            // replaces chatUserId first, both posts load the later friend.
                            chatFragment.loadFriend(chatUserId, false);
                        }
                    });
                } else if ("main_friend_requests".equals(mainType)) {
                    ApiRequestSender.getInstance().loadInviteFriendsMessagesAlt2(dataMgr, "2"); //检查是否有需要处理的申请
                }
            }
        }
    }

    private void upDataMsg() {
        // The responses to these three requests arrive in callBack.
        ApiRequestSender.getInstance().queryUserPaymentStatusAlt6(dataMgr);
        ApiRequestSender.getInstance().listNewsDefault(dataMgr);
        ApiRequestSender.getInstance().loadInviteFriendsMessagesByStatus(dataMgr, "2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so these requests go out on first launch as
        // well as on every return.
        checkWarning();
        upDataMsg();
    }

    private void doAccountStatus(AccountStatus accountStatus) {
        // The protect fragment receives the status before the state icon is updated here.
        if (protectFragment != null) {
            protectFragment.doAccountStatus(accountStatus);
        }
        String lock = accountStatus.getLock();
        // "1".equals also treats a null lock as unlocked. When locked, scenes 2 and 4 show the
        // state icon and start audio recording, scene 1 only shows the icon, and any other scene
        // hides it. Uploading is started for every locked scene.
        if ("1".equals(lock)) {
            PreferenceUtil.putString(MainActivity300.this, "warningId", accountStatus.getWarningId());
            int scene = accountStatus.getScene();
            if (scene == 2 || scene == 4) {
                ivState.setVisibility(View.VISIBLE);
                startAudioRecord();
            } else if (scene == 1) {
                ivState.setVisibility(View.VISIBLE);
            } else {
                ivState.setVisibility(View.GONE);
            }
            BaseApplication.getInstance().startUpload();
        } else {
            ivState.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean callBack(int actionId, int result, String info, Object obj) {
        // Any action id not matched below falls through to return false.
        if (actionId == 111) {
            if (result == 0) {
                if (obj instanceof AccountStatus) {
                    doAccountStatus((AccountStatus) obj);
                }
            } else {
                showToast(info);
            }
            return true;
        }
        
        //守护
        if (actionId == 236) {
            disMissProgressDialog();
            if (result == 0) {
                if (obj instanceof ContactNumBean) {
                    // A count of 0 shows NoContactsDialog instead of continuing. The same gate is
                    // used for actions 239 and 407.
                    if (((ContactNumBean) obj).getNum() > 0) {
                        Intent intent = new Intent(this, ProtectStartActivity.class);
                        startActivity(intent);
                    } else {
                        //dialog
                        NoContactsDialog dialog = new NoContactsDialog();
                        dialog.show(getSupportFragmentManager(), "NoContactsDialog");
                    }
                }
            } else {
                showToast(info);
            }
            return true;
        }
        
        //预警
        if (actionId == 239) {
            disMissProgressDialog();
            if (result == 0) {
                if (obj instanceof ContactNumBean) {
                    if (((ContactNumBean) obj).getNum() > 0) {
                        Intent intent1 = new Intent(this, WaitWarningActivity.class);
                        // The "type" extra is set to "software" before WaitWarningActivity opens.
                        intent1.putExtra("type", "software");

                        startActivity(intent1);
                    } else {
                        //dialog
                        NoContactsDialog dialog = new NoContactsDialog();
                        dialog.show(getSupportFragmentManager(), "NoContactsDialog");
                    }
                }
            } else {
                showToast(info);
            }
            
            return true;
        }
        
        //SOS
        if (actionId == 407) {
            disMissProgressDialog();
            if (result == 0) {
                if (obj instanceof ContactNumBean) {
                    if (((ContactNumBean) obj).getNum() > 0) {
                        //调用SOS
                        String user_nationCode = PreferenceUtil.getString(this, "user_nationCode", "3166-2:CN");
                        String user_mobilePrefix = PreferenceUtil.getString(this, "user_mobilePrefix", "86");
                        ApiRequestSender.getInstance().triggerWarning(dataMgr, 408, PapaConstants.ProtectType.CRITICAL, PapaConstants.WARNING_SOURCE, user_nationCode, user_mobilePrefix, "0");
                    } else {
                        //dialog
                        NoContactsDialog dialog = new NoContactsDialog();
                        dialog.show(getSupportFragmentManager(), "NoContactsDialog");
                    }
                }
            } else {
                showToast(info);
            }
            
            return true;
        }
        
        if (actionId == 408) {
            disMissProgressDialog();
            
            if (result == 0) {
                if (obj instanceof WarningInfo) {
                    // Broadcasts warningResult 1 on action "com.minofen.papa.warning.result" for
                    // any registered receiver, then re-queries warning status so the state icon
                    // follows.
                    Intent broadIntent = new Intent();
                    broadIntent.setAction("com.minofen.papa.warning.result");
                    broadIntent.putExtra("warningResult", 1);
                    sendBroadcast(broadIntent);
                  
                    checkWarning();
                }
            } else {
                showToast(info);
            }
            
            return true;
        }
        
        if (actionId == 409) {
            if (result == 0) {
                if (obj instanceof FriendDayBean) {
                    FriendDayBean friendDayBean = (FriendDayBean) obj;

                    List<FriendDayBean.ListBean> list = friendDayBean.getList();

                    //与本地记录的id比较，判断是否有新内容
                    int friendDayId = PreferenceUtil.getInt(this, "friend_day_id", -1);
                    if (friendDayId == -1) { //第一次,需要显示红点
                        // On the life tab the red dot over the tab stays hidden, but the
                        // fragment's own badge is still shown.
                        if (rg_tab.getCheckedRadioButtonId() != R.id.rb_life) { //在生活页面时不显示红点
                            ivMsgRed.setVisibility(View.VISIBLE);
                         }
                         lifeFragment.showTabBadge();
                    } else if (list.size() != 0 && friendDayId != list.get(0).getId()) {
                        if (rg_tab.getCheckedRadioButtonId() != R.id.rb_life) { //在生活页面时不显示红点
                            ivMsgRed.setVisibility(View.VISIBLE);
                        }
                        lifeFragment.showTabBadge();
                    } else {
                        //没有新内容，隐藏红点
                        ivMsgRed.setVisibility(View.GONE);
                    }
                }
            } else {
                showToast(info);
            }
            
            return true;
        }
        
        if (actionId == 410) {
            if (result == 0) {
                if (obj instanceof Messages) {
                    Messages messages = (Messages) obj;
                    
                    // Each pending message counts toward the friend badge, and the red dot is
                    // skipped while the friend tab is selected. A failed request here changes
                    // nothing and shows no toast.
                    if (messages.getMessages().size() > 0) {
                        if (rg_tab.getCheckedRadioButtonId() != R.id.rb_friend) {
                            ivFriendRed.setVisibility(View.VISIBLE);
                        }
                        friendFragment.setBadgeCount(messages.getMessages().size());
                    } else {
                        ivFriendRed.setVisibility(View.GONE);
                        friendFragment.setBadgeCount(0);
                    }
                }
            }
            
            return true;
        }
        
        if (actionId == 413) {
            if (result == 0) {
                if (obj instanceof VipPayStateBean) {
                    VipPayStateBean bean = (VipPayStateBean) obj;
                    // The payment status is kept in preferences under "vip_paymentStatus" for
                    // other screens to read.
                    PreferenceUtil.putString(this, "vip_paymentStatus", bean.getPaymentStatus());
                }
            }
            
            return true;
        }
        
        return false;
    }
    
    public void checkWarning() {
        ApiRequestSender.getInstance().checkWarningStatus(dataMgr);
    }
    
    public void startProtect(int actionCode, int requestCode) {
        // A network check comes first, then a GPS check; either failing only shows a toast. Below
        // M the contact count is requested with actionCode. From M onward only requestCode
        // matters: 1015 leads to action 236 and 1049 to action 407 through the handlers below.
        if (isNetworkEnable()) {
            if (isGpsEnable()) {
                if (Build.VERSION.SDK_INT < 23) {
                    showProgressDialog();
                    ApiRequestSender.getInstance().getContactNum(dataMgr, actionCode);
                } else {
                    PermissionUtil.needPermission(MainActivity300.this, requestCode, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                showToast(R.string.gps_offline);
            }
        } else {
            showToast(R.string.network_offline);
        }
    }

    @PermissionFail(requestCode = 1015)
    private void protectLocationFail() {
        NoGpsPermissionsDialog dialog = new NoGpsPermissionsDialog();
        dialog.show(getSupportFragmentManager(), "NoGpsPermissionsDialog");
    }
    
    @PermissionSuccess(requestCode = 1015)
    private void protectLocationSuccess() {
        showProgressDialog();
        // The action id is fixed here, not taken from startProtect's actionCode.
        ApiRequestSender.getInstance().getContactNum(dataMgr, 236);
    }
    
    @PermissionFail(requestCode = 1049)
    private void intoSOSLocationFail() {
        NoGpsPermissionsDialog dialog = new NoGpsPermissionsDialog();
        dialog.show(getSupportFragmentManager(), "NoGpsPermissionsDialog");
    }
    
    @PermissionSuccess(requestCode = 1049)
    private void intoSOSLocationSuccess() {
        showProgressDialog();
        // A granted 1049 request goes to the SOS contact check, action 407, whose success triggers
        // the warning.
        ApiRequestSender.getInstance().getContactNum(dataMgr, 407);
    }
    
    
    /**
     * Same gating as startProtect. From M onward, request code 1014 leads to action 239 through
     * warningLocationSuccess.
     */
    public void startAlarm(int actionCode, int requestCode) {
        if (isNetworkEnable()) {
            if (isGpsEnable()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showProgressDialog();
                    ApiRequestSender.getInstance().getContactNum(dataMgr, actionCode);
                } else {
                    PermissionUtil.needPermission(MainActivity300.this, requestCode, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                showToast(R.string.gps_offline);
            }
        } else {
            showToast(R.string.network_offline);
        }
    }
    
    @PermissionFail(requestCode = 1014)
    private void warningLocationFail() {
        NoGpsPermissionsDialog dialog = new NoGpsPermissionsDialog();
        dialog.show(getSupportFragmentManager(), "NoGpsPermissionsDialog");
    }
    
    @PermissionSuccess(requestCode = 1014)
    private void warningLocationSuccess() {
        showProgressDialog();
        ApiRequestSender.getInstance().getContactNum(dataMgr, 239);
    }

    @Override
    public void onBackPressed() {
        //双击退出方法
        long currentTime = System.currentTimeMillis();
        // backPressTime starts at 0, so the first press always lands outside the window. A press
        // at 10000 ms shows the toast; one at 11500 ms (1500 apart) exits, while one at 12500 ms
        // (2500 apart) restarts the window.
        if (currentTime - backPressTime > 2000) {
            backPressTime = currentTime;
            Toast.makeText(this, R.string.quit_message, Toast.LENGTH_SHORT).show();
        } else {
            // Analytics is released before every activity is finished.
            Analytics.getInstance().release();
            BaseApplication.getInstance().finishAllActivities();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // mainFragment is shown over the current tab without hiding the others; the next
                // showView call hides it again.
                transaction.show(mainFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    /** Hides the friend card panel, or shows it again. */
    public void hideChat(boolean hide) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (hide) {
            transaction.hide(chatFragment);
        } else {
            transaction.show(chatFragment);
        }
        // commitAllowingStateLoss lets this run even after the activity's state was saved, at the
        // cost that the change may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /** The panel's friend on a map of their own: where they are, their trace and the way there. */
    public void chatLatLng() {
        // If the group cache has no group for chatUserId, including when no friend was loaded,
        // nothing opens.
        Group group = GroupCache.getInstance().getGroup(chatUserId);
        if (group != null) {
            startActivity(new Intent(this, MapFriendActivity.class).putExtra("group", group));
        }
    }

    /** The VIP button over the map shows while the friend card panel does not cover it. */
    public void setShowVip(boolean show) {
        View vip = findViewById(R.id.fb_vip);
        // If the layout has no fb_vip view, nothing changes.
        if (vip != null) {
            vip.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The banner of a sample friend's card was followed: adding a real friend. */
    public void bannerDetialsClick() {
        startActivity(new Intent(this, AddNewFriendActivity.class));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_main:
                showView(0);
                break;
            case R.id.rb_friend:
                showView(1);
                break;
            case R.id.rb_life:
                showView(2);
                // Opening the life tab clears its red dot; the fragment's badge is left to
                // LifeFragment.
                ivMsgRed.setVisibility(View.GONE);
                break;
            case R.id.rb_mine:
                showView(3);
                break;
        }
    }

    public void showView(int number) {
        // The friend card panel belongs to the protect tab.
        if (number != 0) {
            // Every tab but 0 hides the panel first, in its own transaction. Showing tab 0 leaves
            // the panel as it was.
            hideChat(true);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (number) {
            case 0:
                transaction.hide(mainFragment);
                transaction.hide(mineFragment);
                transaction.hide(lifeFragment);
                transaction.hide(friendFragment);
                transaction.show(protectFragment);
                break;
            case 1:
                transaction.hide(mainFragment);
                transaction.hide(mineFragment);
                transaction.hide(lifeFragment);
                transaction.hide(protectFragment);
                transaction.show(friendFragment);
                break;
            case 2:
                transaction.hide(mainFragment);
                transaction.hide(mineFragment);
                transaction.hide(protectFragment);
                transaction.hide(friendFragment);
                transaction.show(lifeFragment);
                 break;
            case 3:
                transaction.hide(mainFragment);
                transaction.hide(protectFragment);
                transaction.hide(lifeFragment);
                transaction.hide(friendFragment);
                transaction.show(mineFragment);
                break;
            case 4:
                // Case 4 hides only mainFragment and leaves the other tabs as they are. Any number
                // outside 0 to 4 commits an empty transaction.
                transaction.hide(mainFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed to PermissionUtil, which pairs them with the @PermissionSuccess and
        // @PermissionFail methods declared with the same request code.
        PermissionUtil.onRequestPermissionsResult(MainActivity300.this, requestCode, permissions, grantResults);
    }

    private void startAudioRecord() {
        Intent intent1 = new Intent(this, AudioRecorderService.class);
        // The recorder service is started before the ActionManager call.
        startService(intent1);
        ActionManager.getInstance(this).performAction(2, "");
    }
    
    private void updataPushId() {
        PushRegIds pushRegIds = new PushRegIds();
        // Each id defaults to an empty string when none is stored, so the upload always carries
        // every field.
        pushRegIds.setHwRegId(PreferenceUtil.getString(this, "hw_token", ""));
        pushRegIds.setMiRegId(PreferenceUtil.getString(this, "mi_regid", ""));
        pushRegIds.setJpushRegId(PreferenceUtil.getString(this, "jpush_RegisId", ""));
        pushRegIds.setMeizuPushRegId(PreferenceUtil.getString(this, "meizuPushRegId", ""));
        pushRegIds.setGoogleToken(PreferenceUtil.getString(this, "google_push_token", ""));
        //vivo比较特殊
        String vivoRegId = PreferenceUtil.getString(this, "vivo_regid", "");
        if (TextUtils.isEmpty(vivoRegId)) {
            // An empty stored vivo id falls back to the id PushManager reports now, and null
            // becomes an empty string.
            vivoRegId = PushManager.getInstance(this).getRegId() == null ? "" : PushManager.getInstance(this).getRegId();
        }
        pushRegIds.setVivoRegId(vivoRegId);
        //oppo
        pushRegIds.setOppoRegId(PreferenceUtil.getString(this, "oppo_regid", ""));
    
        ApiRequestSender.getInstance().uploadPushIdWithRegIds(dataMgr, pushRegIds);
    }
}
