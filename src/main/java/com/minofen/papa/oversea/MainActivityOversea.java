/*
 * Main screen activity that hosts two tab fragments and drives the protection and alarm flows from
 * server replies. Requests go out through ApiRequestSender with an integer type code, and the same
 * code comes back in callBack, whose switch decides the next step. Several flows chain through it:
 * a hardware launch asks for 237, doAccountStatus calls startProtect, a location permission
 * handler sends 243, and case 243 sends 241, which opens the counter. Location, contacts, audio
 * and storage permissions are requested through PermissionUtil with request codes that match the
 * annotated success and fail methods. State is shared with onResume and other screens through
 * PreferenceUtil keys, and BaseApplication flags decide which screens may be launched.
 */
package com.minofen.papa.oversea;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.application.Service1;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.bluetooth.BleBlueToothService;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.db.WarningDbHelper;
import com.minofen.papa.login.activity.CountryActivity;
import com.minofen.papa.main.activity.CamouflageCallActivity;
import com.minofen.papa.main.activity.CounterActivity;
import com.minofen.papa.main.activity.KeepAliveActivity;
import com.minofen.papa.main.activity.LocationShareActivity;
import com.minofen.papa.main.activity.ProtectStartActivity;
import com.minofen.papa.main.activity.WaitWarningActivity;
import com.minofen.papa.main.activity.WarningActivity;
import com.minofen.papa.main.dialog.FriendDealWithDialog;
import com.minofen.papa.main.dialog.GoogleServiceOneDialog;
import com.minofen.papa.main.dialog.NoContactsDialog;
import com.minofen.papa.main.dialog.NoGpsDialog;
import com.minofen.papa.main.dialog.NoGpsPermissionsDialog;
import com.minofen.papa.main.dialog.NoNetworkLocationShareDialog;
import com.minofen.papa.main.dialog.OldKeepAliveDialog;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.ContactNumBean;
import com.minofen.papa.protocol.bean.LocationShareBean;
import com.minofen.papa.protocol.bean.PushRegIds;
import com.minofen.papa.protocol.bean.UpdataScenesData;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.receive.OnePixelReceiver;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.service.RegistrationIntentService;
import com.minofen.papa.util.ApkUpdater;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivityOversea extends ZAActivityBase implements OnClickListener, OnCheckedChangeListener, ProtocolClient.EventCallback {

    private FrameLayout rootContainer;
    private RelativeLayout rlNoNet;
    /**
     * Name and number of the guide contact, set by addGuideContact and written again into the
     * server's ContactInfo in case 179; isContacted is only read in this class, so it keeps its
     * initial "0".
     */
    private String username;
    private String userNumber = "";
    private String isContacted = "0";
    /**
     * Time of the previous back press in ms. It starts at 0, so the first press always falls
     * outside the 2000 ms window.
     */
    private long backPressTime;
    private RadioGroup rgTab;
    /**
     * Both fragments come from the layout and are toggled with hide and show rather than replaced,
     * so each keeps its state across tab switches.
     */
    private MainFragmentOversea mainFragment;
    private MineFragmentOversea mineFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private CDialog authorityDialog;
    private CDialog updateApkDialog;
    private ApkUpdater mUpdateApkUtils;
    private RelativeLayout rlNoGps;

    /**
     * Reacts to connectivity and location-mode changes by re-running cheakPermission, so the two
     * banners follow the device state.
     */
    private BroadcastReceiver gpsNetReceiver;


    /**
     * Registered only when AppHelper.isChannelAllowed is true, so it can stay null; onDestroy
     * checks for that before unregistering.
     */
    private OnePixelReceiver mOnepxReceiver;
    /**
     * The guide overlay currently attached to rootContainer, or null. A non-null value makes
     * showNewGuideMainCover2 return instead of adding a second overlay.
     */
    private View viewNewGuideMainCoverNew;
    private CDialog addContactDialog;
    private ContactInfo info;
    /**
     * When true, the next doAccountStatus pushes the protection count into mainFragment and clears
     * the flag, so that refresh happens once.
     */
    private boolean isProtectOnce = false;
    private RelativeLayout mainRootContainer;
    private FriendDealWithDialog linkDialog;
    private CallbackManager callbackManager;
    /**
     * Lets the Google service dialog appear at most once per activity instance, even when several
     * intents carry main_type google_service.
     */
    private boolean isShowGoogle = true;
    private WbShareHandler shareHandler;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Bound in onCreate and unbound in onDestroy. The binder is cast to
     * BleBlueToothService.LocalBinder, so this works only when the service returns that local
     * binder from the same process.
     */
    private ServiceConnection bluetoothServiceConnection = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.debug("bluetoothServiceConnection---1");
            BleBlueToothService.LocalBinder binder = (BleBlueToothService.LocalBinder) service;
            BleBlueToothService bleBlueToothService = binder.getService();
            bleBlueToothService.onBluetoothServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Looks up the views and the two fragments declared in the layout, then checks the home tab
     * last. rgTab.check fires onCheckedChanged, which calls showProtect, so fragmentManager,
     * mainFragment and mineFragment must already be set.
     */
    private void initView() {
        rootContainer = (FrameLayout) findViewById(android.R.id.content);

        fragmentManager = getSupportFragmentManager();
        mainFragment = (MainFragmentOversea) fragmentManager.findFragmentById(R.id.fr_home);
        mineFragment = (MineFragmentOversea) fragmentManager.findFragmentById(R.id.fr_mine);
        rlNoNet = (RelativeLayout) findViewById(R.id.rl_no_network);
        rlNoGps = (RelativeLayout) findViewById(R.id.rl_no_gps);
        rlNoGps.setOnClickListener(this);
        rlNoNet.setOnClickListener(this);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        rgTab.check(R.id.rb_home_safe);
    }

    /**
     * Returns the Weibo share handler created in onCreate, or null before onCreate has run.
     */
    public WbShareHandler getShareHandler() {
        if (shareHandler != null)
            return shareHandler;
        return null;

    }

    /**
     * Uploads the stored push registration ids, using an empty string for any missing key. It then
     * checks for a newer APK, may show the keep-alive dialog, and finally handles a hardware
     * launch intent.
     */
    private void initData() {

        PushRegIds pushRegIds = new PushRegIds();
        pushRegIds.setHwRegId(PreferenceUtil.getString(this, "hw_token", ""));
        pushRegIds.setMiRegId(PreferenceUtil.getString(this, "mi_regid", ""));
        pushRegIds.setJpushRegId(PreferenceUtil.getString(this, "jpush_RegisId", ""));
        pushRegIds.setMeizuPushRegId(PreferenceUtil.getString(this, "meizuPushRegId", ""));
        pushRegIds.setGoogleToken(PreferenceUtil.getString(this, "google_push_token", ""));

        ApiRequestSender.getInstance().uploadPushIdWithRegIds(dataMgr, pushRegIds);

        // checkNewVersion uses mUpdateApkUtils, so it has to be created first.
        mUpdateApkUtils = new ApkUpdater();
        checkNewVersion();

        // True when user_isModifyed holds the stored mobile with "_1" appended; for a mobile of
        // "abc" the stored value must be "abc_1". With neither key stored, "_1" is compared with
        // "" and the result is false.
        boolean is_new_user_modifyed = (PreferenceUtil.getString(this, "user_mobile", "") + "_1")
                .equals(PreferenceUtil.getString(this, "user_isModifyed", ""));
        boolean is_show_keep_alive_dialog = PreferenceUtil.getBoolean(this, "show_keep_alive", false);

        // The keep-alive dialog appears only while show_keep_alive is false; this method never
        // sets that key itself.
        if (is_new_user_modifyed && !is_show_keep_alive_dialog) {
            OldKeepAliveDialog dialog = new OldKeepAliveDialog();
            dialog.show(getSupportFragmentManager(), "OldKeepAliveDialog");
        }

        hardware();
    }

    /**
     * Acts only while BaseApplication.mainLaunched is true and clears the flag at the end, so a
     * later call from onNewIntent does nothing unless the flag is set again. A hardwareType of
     * protection asks for type 237 and warning asks for 238, each only when a token is stored.
     * Both replies reach doAccountStatus through callBack.
     */
    private void hardware() {

        if (getIntent() != null && BaseApplication.getInstance().mainLaunched) {
            String hardwareType = getIntent().getStringExtra("hardwareType");
            if ("protection".equals(hardwareType)) {
                String token = PreferenceUtil.getString(this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    ApiRequestSender.getInstance().checkWarningByCode(dataMgr, 237);
                }
            } else if ("warning".equals(hardwareType)) {
                String token = PreferenceUtil.getString(this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    ApiRequestSender.getInstance().checkWarningByCode(dataMgr, 238);
                }
            }
            BaseApplication.getInstance().mainLaunched = false;
        }
    }

    /**
     * The update dialog appears only when ApkUpdater.needsUpdate is true. The Umeng online
     * parameter need_force_update is passed to the dialog as its last argument.
     */
    private void checkNewVersion() {

        if (!mUpdateApkUtils.needsUpdate()) {
            return;
        }

        final String configParams = MobclickAgent.getConfigParams(MainActivityOversea.this, "need_force_update");
        updateApkDialog = new CDialog(this, new CDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                updateApkDialog.dismissDialog();
                PreferenceUtil.putString(MainActivityOversea.this, "time_key", String.valueOf(System.currentTimeMillis()));
            }

            @Override
            public void onCancel2() {
                if (!AppHelper.isNetworkAvailable()) {
                    ToastUtils.show(getResources().getString(R.string.toogo_no_network));
                } else {
                    if (!ApkUpdater.downloading){
                        mUpdateApkUtils.startDownload();
                    }
                    updateApkDialog.dismissDialog();
                }
            }
        });
        String title = getResources().getString(R.string.new_version);
        String content = getResources().getString(R.string.update_content);
        String btN = getResources().getString(R.string.update_right_now);
        updateApkDialog.showImageTextDialog(title, content, btN, configParams);
    }

    /**
     * Below Android 6 permissions are granted at install, so the contact picker opens at once.
     * Otherwise request 1003 leads to grantPermissionSuccess or grantPersmissionFail.
     */
    private void initPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startContactListActivity();
            return;
        }
        PermissionUtil.needPermission(this, 1003, Manifest.permission.READ_CONTACTS);
    }

    /***
     * 联系人权限授权成功
     */

    @PermissionSuccess(requestCode = 1003)
    private void grantPermissionSuccess() {
        LogUtil.debug("----------MainActivity---------获取通讯录权限成功");
        startContactListActivity();
    }

    /**
     * 获取联系人失败
     */
    @PermissionFail(requestCode = 1003)
    private void grantPersmissionFail() {
        showToast(getResources().getString(R.string.get_contact_fail));
        LogUtil.debug("----------MainActivity---------获取通讯录权限失败");
    }

    public void closeAddContactDialog() {
        if (addContactDialog != null && addContactDialog.isDialogShowing()) {
            addContactDialog.dismissDialog();
        }
    }

    /**
     * Receives each reply for this screen, keyed by the type code given when the request was sent.
     * resultCode 0 means success; on failure resultData holds the message to show. It returns
     * false only for types not listed here. Several branches close the progress dialog that the
     * sending method opened.
     */
    @Override
    public boolean callBack(int type, int resultCode, String resultData, Object result) {
        boolean ret = true;
        switch (type) {

            // The returned ContactInfo is filled with the name and number kept by addGuideContact,
            // stored locally, and the guide counter starts. Only non-overseas users get
            // contact_count set to 1, which is the key showNewGuideMainCover2 reads for them.
            case 179:
                if (resultCode == 0) {
                    Analytics.getInstance().track(MainActivityOversea.this, "新手_紧急联系人添加成功");
                    closeAddContactDialog();
                    info = (ContactInfo) result;
                    info.setContactName(username);
                    info.setMobile(userNumber);
                    info.setIsContacted(isContacted);
                    info.setIsDeleted("0");
                    info.setRelation("");
                    ContactDao cdao = ContactDao.getInstance(this);
                    cdao.insert(info);
                    if (!AppHelper.isOverseasCountry(MainActivityOversea.this)) {
                        PreferenceUtil.putInt(MainActivityOversea.this, "contact_count", 1);
                    }
                    startGuideCounterActivity();
                } else {
                    showToast(resultData);
                }
                disMissProgressDialog();
                break;
            // Account status replies for 111, 237 and 238 all go to doAccountStatus, which uses
            // the code to choose what follows.
            case 111:
                if (resultCode == 0) {
                    if (result instanceof AccountStatus) {
                        AccountStatus status = (AccountStatus) result;
                        doAccountStatus(status, 111);
                    }
                } else {
                    showToast(resultData);
                }
                break;
            // A bean with an empty id and zero remaining time sets upload mode to false; any other
            // bean sets it to true. In both cases this happens only while isUploadEnabled is
            // false. A failed or null reply changes nothing.
            case 262:

                if (resultCode == 0 && result != null) {
                    final LocationShareBean bean = (LocationShareBean) result;
                    if (TextUtils.isEmpty(bean.getId()) && bean.getRemainingTime() == 0) {
                        if (!BaseApplication.getInstance().isUploadEnabled()) {
                            BaseApplication.getInstance().setUploadMode(false);
                        }
                    } else {
                        if (!BaseApplication.getInstance().isUploadEnabled()) {
                            BaseApplication.getInstance().setUploadMode(true);
                        }
                    }
                }
                break;

            // Stores the warning id and an end time of now plus COUNTER_MINUTES minutes in ms, and
            // stores the same span as the total. For example, a COUNTER_MINUTES of 30 gives a span
            // of 30 * 60 * 1000 = 1,800,000 ms. Local warning rows and friendCheckCount are reset
            // before the counter opens.
            case 241:

                if (resultCode == 0) {
                    if (result instanceof WarningInfo) {
                        WarningInfo warningInfo = (WarningInfo) result;
                        PreferenceUtil.putString(this, "warningId", warningInfo.getId());
                        PreferenceUtil.putLong(this, "countEndTime", Calendar.getInstance().getTimeInMillis() +
                                PapaConstants.COUNTER_MINUTES * 60 * 1000);
                        PreferenceUtil.putLong(this, "totalCounterTime", (long) (PapaConstants.COUNTER_MINUTES * 60 * 1000));

                        if (!TextUtils.isEmpty(warningInfo.getVoiceWakeStatus())){
                            PreferenceUtil.putString(this,"voiceWakeStatus",warningInfo.getVoiceWakeStatus());
                        }
                        if (!TextUtils.isEmpty(warningInfo.getIsAutoShared())){
                            PreferenceUtil.putString(this,"isAutoShared",warningInfo.getIsAutoShared());
                        }

                        MobclickAgent.onEvent(this, "timerCreateWarning", String.valueOf(PapaConstants.COUNTER_MINUTES));
                        WarningDbHelper.getInstance(this).clear();
                        PreferenceUtil.putInt(this, "friendCheckCount", 0);
                        // The counter gets a fixed 1,800,000 ms (30 minutes), whatever
                        // COUNTER_MINUTES is.
                        enterCounterMode(1800000L);
                    }
                } else {
                    // On failure, listeners of com.minofen.papa.warning.result receive
                    // warningResult 2. Cases 243 and 244 send the same value when no contacts
                    // exist.
                    showToast(resultData);
                    Intent intent = new Intent();
                    intent.setAction("com.minofen.papa.warning.result");
                    intent.putExtra("warningResult", 2);
                    sendBroadcast(intent);
                }
                disMissProgressDialog();
                break;

            case 160:
                // consumed without further handling
                break;

            // At least one contact opens ProtectStartActivity; zero contacts shows
            // NoContactsDialog.
            case 236:
                disMissProgressDialog();

                if (resultCode == 0) {
                    if (result instanceof ContactNumBean) {

                        int num = ((ContactNumBean) result).getNum();
                        if (num > 0) {
                            Intent intent = new Intent(this, ProtectStartActivity.class);
                            startActivity(intent);
                        } else {
                            NoContactsDialog contactsDialog = new NoContactsDialog();
                            contactsDialog.show(getSupportFragmentManager(), "NoContactsDialog");
                        }
                    }
                } else {
                    showToast(resultData);
                }
                break;

            case 237:

                if (resultCode == 0) {
                    if (result instanceof AccountStatus) {
                        AccountStatus status = (AccountStatus) result;
                        doAccountStatus(status, 237);
                    }
                } else {
                    showToast(resultData);
                }

                break;

            case 238:

                if (resultCode == 0) {
                    if (result instanceof AccountStatus) {
                        AccountStatus status = (AccountStatus) result;
                        doAccountStatus(status, 238);
                    }
                } else {
                    showToast(resultData);
                }

                break;

            // Same contact check for the software path: with contacts, WaitWarningActivity opens
            // with type software.
            case 239:
                disMissProgressDialog();

                if (resultCode == 0) {
                    if (result instanceof ContactNumBean) {
                        int num = ((ContactNumBean) result).getNum();
                        if (num > 0) {
                            Intent intent = new Intent(this, WaitWarningActivity.class);
                            intent.putExtra("type", "software");
                            startActivity(intent);
                        } else {
                            NoContactsDialog contactsDialog = new NoContactsDialog();
                            contactsDialog.show(getSupportFragmentManager(), "NoContactsDialog");
                        }
                    }
                } else {
                    showToast(resultData);
                }
                break;

            // Any reply of type 213 is forwarded as the refresh_new_year_data broadcast, whatever
            // its resultCode.
            case 213:
                sendBroadcast(new Intent("refresh_new_year_data"));
                break;

            // With contacts, WaitWarningActivity opens with type hardware. With none, the
            // warning.result broadcast goes out before NoContactsDialog is shown.
            case 244:
                disMissProgressDialog();

                if (resultCode == 0) {
                    if (result instanceof ContactNumBean) {
                        int num = ((ContactNumBean) result).getNum();
                        if (num > 0) {
                            Intent intent = new Intent(this, WaitWarningActivity.class);
                            intent.putExtra("type", "hardware");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("com.minofen.papa.warning.result");
                            intent.putExtra("warningResult", 2);
                            sendBroadcast(intent);
                            NoContactsDialog contactsDialog = new NoContactsDialog();
                            contactsDialog.show(getSupportFragmentManager(), "NoContactsDialog");
                        }

                    }
                } else {
                    showToast(resultData);
                }
                break;

            // With contacts, the progress dialog is shown again and a timer warning is created
            // under type 241. It uses the stored nation code and mobile prefix, with fixed
            // defaults when they are missing. Case 241 then opens the counter.
            case 243:
                disMissProgressDialog();

                if (resultCode == 0) {
                    if (result instanceof ContactNumBean) {
                        int num = ((ContactNumBean) result).getNum();
                        if (num > 0) {
                            showProgressDialog();
                            ApiRequestSender.getInstance().createWarning(dataMgr, 241,
                                    PapaConstants.ProtectType.TIMER, 1800L,
                                    PreferenceUtil.getString(this, "user_nationCode", "3166-2:CN"),
                                    PreferenceUtil.getString(this, "user_mobilePrefix", "86"),
                                    "2");
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("com.minofen.papa.warning.result");
                            intent.putExtra("warningResult", 2);
                            sendBroadcast(intent);
                            NoContactsDialog contactsDialog = new NoContactsDialog();
                            contactsDialog.show(getSupportFragmentManager(), "NoContactsDialog");
                        }
                    }
                } else {
                    showToast(resultData);
                }
                break;

            default:
                ret = false;
                break;
        }
        return ret;
    }


    /**
     * Stores the identity fields from status, then branches on getLock. "1" selects the branch
     * that opens the warning screen or the counter by scene and starts uploading. Any other value
     * clears the cached scenes and uses the code to start protection (237), start an alarm (238)
     * or close open screens (111), then stops uploading. Location share status is requested at the
     * end in every case.
     */
    private void doAccountStatus(final AccountStatus status, int code) {
        PreferenceUtil.putString(this, "user_realname", status.getRealname());
        PreferenceUtil.putString(this, "user_idCardNo", status.getIdCardNo());
        PreferenceUtil.putString(this, "user_certificationStatus", status.getCertificationStatus());

        if (isProtectOnce) {
            isProtectOnce = false;
            String protectCount = String.valueOf(status.getNumberOfProtection());
            if (mainFragment != null) {
                mainFragment.setProtectCount(protectCount);
            }
            // The refresh runs 3000 ms later on the main looper. mainFragment is checked again
            // because it is read only when the delay ends.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainFragment != null) {
                        mainFragment.refreshProtectData();
                    }
                }
            }, 3000);
        }

        if ("1".equals(status.getLock())) {
            PreferenceUtil.putString(this, "warningId", status.getWarningId());
            //校验本地缓存数据
            final String dataCache = PreferenceUtil.getString(this, "ScenesCache", "");
            if (!TextUtils.isEmpty(dataCache)) {
                Gson gson = new Gson();
                UpdataScenesData data = gson.fromJson(dataCache, UpdataScenesData.class);
                // A cached scene that belongs to a different warning id is cleared; a matching one
                // is kept.
                if (!status.getWarningId().equals(data.getWarningId())) {
                    PreferenceUtil.putString(this, "ScenesCache", "");
                }
            }

            int value = status.getScene();
            // Scenes 2 and 4 open WarningActivity with mode 10 and comeType 12, unless
            // BaseApplication flags the login, guide, counter or settings screen as showing.
            if (value == 2 || value == 4) {
                if (!BaseApplication.getInstance().onLoginScreen &&
                        !BaseApplication.getInstance().onGuideScreen &&
                        !BaseApplication.getInstance().counterShowing &&
                        !BaseApplication.getInstance().onSettingsScreen) {
                    Intent intent = new Intent(this, WarningActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 10);
                    bundle.putBoolean("isNeedAudioRecord", false);
                    bundle.putInt("comeType", 12);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            } else if (value == 1) {
                // For scene 1 with time left, code 238 sends the protect_hardware_warning
                // broadcast instead of opening a screen. Other codes start the counter with remain
                // seconds turned into ms; for example, remain 90 gives 90,000 ms. With no time
                // left, WarningActivity opens with comeType 11.
                Long remain = status.getRemain();
                if (remain > 0) {
                    if (code == 238) {
                        Intent hardwareIntent = new Intent("protect_hardware_warning");
                        hardwareIntent.putExtra("hardwareType", "warning");
                        sendBroadcast(hardwareIntent);
                    } else {
                        long interval = Math.abs(1000 * remain);
                        enterCounterMode(interval);
                    }
                } else {
                    Intent intent = new Intent(this, WarningActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 10);
                    bundle.putInt("comeType", 11);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
            // Uploading starts whenever getLock returns "1", whatever the scene.
            BaseApplication.getInstance().startUpload();
        } else {

            PreferenceUtil.putString(this, "ScenesCache", "");

            // 237 runs the contact check as 243 with location request 1017, and 238 runs it as 244
            // with request 1016. Both are skipped while any of the four BaseApplication screen
            // flags is set.
            if (code == 237) {

                if (!BaseApplication.getInstance().onLoginScreen &&
                        !BaseApplication.getInstance().onGuideScreen &&
                        !BaseApplication.getInstance().counterShowing &&
                        !BaseApplication.getInstance().onSettingsScreen) {
                    startProtect(243, 1017);
                }

            } else if (code == 238) {

                if (!BaseApplication.getInstance().onLoginScreen &&
                        !BaseApplication.getInstance().onGuideScreen &&
                        !BaseApplication.getInstance().counterShowing &&
                        !BaseApplication.getInstance().onSettingsScreen) {
                    startAlarm(244, 1016);
                }


            } else if (code == 111) {
                // For 111, number-input and cancel-warning screens are told to close by broadcast
                // when their preference flags are true.
                if ("0".equals(status.getLock())) {
                    if (PreferenceUtil.getBoolean(this, "isInputNumberShow", false)) {
                        Intent intent = new Intent();
                        intent.setAction("com.minofen.papa.closeinputnumber");
                        sendBroadcast(intent);
                    }
                    if (PreferenceUtil.getBoolean(this, "isCancelWarningShow", false)) {
                        Intent intent = new Intent();
                        intent.setAction("com.minofen.papa.closecancelwarning");
                        sendBroadcast(intent);
                    }

                }

            }
            BaseApplication.getInstance().stopUpload();
        }
        ApiRequestSender.getInstance().getLocationShareAlt(dataMgr);

    }

    @Override
    public void disMissProgressDialog() {
        super.disMissProgressDialog();
    }

    public boolean isAddContactDialogShowing() {
        return addContactDialog != null && addContactDialog.isDialogShowing();
    }

    @Override
    public void showProgressDialog() {

        super.showProgressDialog();
    }

    /**
     * Tracks the tab tap and swaps the visible fragment. It also fires once from initView when the
     * home tab is checked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {

            case R.id.rb_home_safe:
                Analytics.getInstance().track(MainActivityOversea.this, "3.0.0-防护按钮");

                showProtect();
                break;

            case R.id.rb_home_mine:
                Analytics.getInstance().track(MainActivityOversea.this, "3.0.0-我按钮");

                showMine();
                break;
            default:
                break;
        }
    }

    /**
     * The network banner shows while offline. GPS is checked only when online, and its banner
     * shows while GPS is off. With GPS on, location starts directly below Android 6 and otherwise
     * only after request 1002 succeeds. While offline the GPS banner keeps whatever visibility it
     * had.
     */
    private void cheakPermission() {

        if (isNetworkEnable()) {
            if (isGpsEnable()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    rlNoGps.setVisibility(View.GONE);
                    LocationServiceManager.getInstance().startLocation();
                } else {
                    PermissionUtil.needPermission(this,
                            1002,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                rlNoGps.setVisibility(View.VISIBLE);
            }
            rlNoNet.setVisibility(View.GONE);
        } else {
            rlNoNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Denial keeps the GPS banner visible, so tapping it can ask again through
     * openLocationPermission.
     */
    @PermissionFail(requestCode = 1002)
    private void grantLocationPersmissionFail() {
        rlNoGps.setVisibility(View.VISIBLE);
    }

    @PermissionSuccess(requestCode = 1002)
    private void grantLocationPermissionSuccess() {
        rlNoGps.setVisibility(View.GONE);
        LocationServiceManager.getInstance().startLocation();
    }

    /**
     * With GPS off, this opens the system location settings. With GPS on, it sends request 1002 on
     * Android 6 and above and does nothing below that.
     */
    public void openLocationPermission() {
        if (isGpsEnable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtil.needPermission(this,
                        1002,
                        Manifest.permission.ACCESS_FINE_LOCATION);
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }



    /**
     * Creates the Facebook and Weibo handlers and binds the Bluetooth service. initView runs
     * before initData so the fragments and banners exist. Each receiver registered here is
     * unregistered in onDestroy, and dealMainType handles the launch intent last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_main_oversea);
        callbackManager = CallbackManager.Factory.create();
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        bindService(new Intent(MainActivityOversea.this, BleBlueToothService.class), bluetoothServiceConnection, Context.BIND_AUTO_CREATE);
        initView();
        initData();



        Intent backgroundService = new Intent(this, Service1.class);

        // From Android 8, a service started while the app may be in the background has to use
        // startForegroundService; below that, startService is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(backgroundService);
        } else {
            startService(backgroundService);
        }




        if (AppHelper.isChannelAllowed(this)) {
            mOnepxReceiver = new OnePixelReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(mOnepxReceiver, intentFilter);
        }

        // Each NEW_YEAR_ACTIVITY_TIMES broadcast makes newYearActivityTimes send
        // addNewYearActivityTimes.
        IntentFilter filterNewYear = new IntentFilter("papa.intent.action.NEW_YEAR_ACTIVITY_TIMES");
        registerReceiver(newYearActivityTimes, filterNewYear);


        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter1.addAction(LocationManager.MODE_CHANGED_ACTION);

        gpsNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cheakPermission();
            }
        };

        registerReceiver(gpsNetReceiver, intentFilter1);

        // Runs once directly, because gpsNetReceiver reacts only to later changes.
        cheakPermission();
        // isLoginLocation is set to true and loadNewsTime reset to 0 each time this screen is
        // created.
        PreferenceUtil.putBoolean(this, "isLoginLocation", true);

        PreferenceUtil.putLong(this, "loadNewsTime", 0L);
        // RegistrationIntentService starts only when AppHelper.isMapInitialized returns true.
        if(AppHelper.isMapInitialized(this)){
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
        dealMainType(getIntent());
    }

    /**
     * Only main_type google_service is handled; an empty or any other value does nothing.
     */
    private void dealMainType(Intent intent){

        if (intent != null){
            String type = intent.getStringExtra("main_type");
            if (!TextUtils.isEmpty(type)) {
                if ("google_service".equals(type)) {
                    if (isShowGoogle) {
                        GoogleServiceOneDialog googleServiceOneDialog = new GoogleServiceOneDialog();
                        googleServiceOneDialog.show(getSupportFragmentManager(), "GoogleServiceOneDialog");
                        isShowGoogle = false;
                    }
                }
            }
        }


    }


    private BroadcastReceiver newYearActivityTimes = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ApiRequestSender.getInstance().addNewYearActivityTimes(dataMgr);
        }
    };

    /**
     * Routes results by code. 10103 and 10104 go to the Tencent SDK first. Request 0 with
     * RESULT_OK is the contact picker, and resultCode 66 carries a country code in the intent
     * action. Any other result except RESULT_NONE goes to the Facebook CallbackManager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 10103 || requestCode == 10104) {
            IUiListener listener = new ShareHelper2(MainActivityOversea.this).getUiListener();
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 0) {
            if (data != null) {
                try {
                    // The picked contact's name and id are read from the first row, and its phone
                    // numbers are then queried by that id.
                    Uri uri = data.getData();

                    ContentResolver cr = getContentResolver();
                    Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                    cursor.moveToFirst();
                    username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    //获取联系人ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    //根据联系人ID查询出返回给我的是一个联系人下的多个号码的集合
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                    // Each number is reduced to digits by splitting on non-digits and joining the
                    // pieces; for example, "(01) 23-45" becomes "012345". A contact with several
                    // numbers calls addContactNameAndNumber once per number, in cursor order.
                    while (phones.moveToNext()) {
                        String phoneNumber = "";

                        String phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        String[] temp = phoneNum.split("[^0-9]");

                        for (int j = 0; j < temp.length; j++) {
                            phoneNumber += temp[j];
                        }

                        addContactNameAndNumber(username, phoneNumber);
                    }

                } catch (Exception e) {
                    // Any exception while reading the contact ends in this toast instead of
                    // reaching the caller.
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.permission_contact_error));
                }
            }

        } else if (resultCode != PapaConstants.RESULT_NONE) {

            // The country code is read from data.getAction(), so the returning screen has to put
            // it there; setRegion passes it to the add-contact dialog.
            if (resultCode == 66 && data != null) {
                if (data != null) {
                    String code = data.getAction();
                    setRegion(code);
                }
            } else {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Works only while an add-contact dialog exists; otherwise the picked values are dropped.
     */
    public void addContactNameAndNumber(String name, String phone) {
        if (addContactDialog != null) {
            addContactDialog.fillInputs(name, phone);
        }
    }

    public void setRegion(String code) {
        if (addContactDialog != null) {
            addContactDialog.setCountryCode(code);
        }
    }

    /**
     * Opens the guide counter with 1000 * 60 * 30 = 1,800,000 ms, which is used as both the
     * interval and the total.
     */
    public void startGuideCounterActivity() {
        Intent intent = new Intent(MainActivityOversea.this, GuideCounterActivityOversea.class);
        Bundle bundle = new Bundle();
        long interval = 1000 * 60 * 30;
        bundle.putLong("interval", interval);
        bundle.putLong("totalCounterTime", interval);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }


    /**
     * Request code 0 is the code onActivityResult checks for the picked contact. A device with no
     * picker gets a toast instead.
     */
    public void startContactListActivity() {
        try {

            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            BaseApplication.getInstance().showToast("获取通讯录失败");
        }
    }

    /**
     * Needs both network and GPS, and each missing one shows its own dialog. On Android 6 and
     * above, the share screen opens only after request 1020 succeeds; it uses request 11203 on
     * every version.
     */
    public void locationShare() {
        if (isNetworkEnable()) {
            if (isGpsEnable()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent intent = new Intent(this, LocationShareActivity.class);
                    startActivityForResult(intent, 11203);
                } else {
                    PermissionUtil.needPermission(this, 1020, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                NoGpsDialog gpsDialog = new NoGpsDialog();
                gpsDialog.show(getSupportFragmentManager(), "NoGpsDialog");
            }
        } else {
            NoNetworkLocationShareDialog networkLocationShareDialog = new NoNetworkLocationShareDialog();
            networkLocationShareDialog.show(getSupportFragmentManager(), "NoNetworkLocationShareDialog");
        }
    }

    @PermissionSuccess(requestCode = 1020)
    private void locationShareSuccess() {
        Intent intent = new Intent(this, LocationShareActivity.class);
        startActivityForResult(intent, 11203);
    }

    @PermissionFail(requestCode = 1020)
    private void locationShareFail() {
        NoGpsPermissionsDialog dialog = new NoGpsPermissionsDialog();
        dialog.show(getSupportFragmentManager(), "NoGpsPermissionsDialog");
    }

    /**
     * getContactNum is used as the reply type only below Android 6. From Android 6, the success
     * handler for actionAlarmLocation sends its own fixed type (1016 sends 244, 1014 sends 239),
     * so a new pairing needs a matching handler. GPS off and offline each show a toast.
     */
    public void startAlarm(final int getContactNum, int actionAlarmLocation) {
        if (isNetworkEnable()) {
            if (isGpsEnable()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showProgressDialog();
                    ApiRequestSender.getInstance().getContactNum(dataMgr, getContactNum);

                } else {
                    PermissionUtil.needPermission(this, actionAlarmLocation, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                showToast(R.string.network);
            }
        } else {
            showToast(R.string.toogo_no_network);
        }

    }

    /**
     * Permission request codes map to reply types: 1015 to 236, 1017 to 243, 1016 to 244 and 1014
     * to 239. Each matching fail handler shows NoGpsPermissionsDialog.
     */
    @PermissionSuccess(requestCode = 1015)
    private void protectLocationSuccess() {
        showProgressDialog();
        ApiRequestSender.getInstance().getContactNum(dataMgr, 236);
    }

    @PermissionFail(requestCode = 1015)
    private void protectLocationFail() {

        NoGpsPermissionsDialog dialog = new NoGpsPermissionsDialog();
        dialog.show(getSupportFragmentManager(), "NoGpsPermissionsDialog");
    }

    @PermissionSuccess(requestCode = 1017)
    private void protectLocationSuccessHardware() {
        showProgressDialog();
        ApiRequestSender.getInstance().getContactNum(dataMgr, 243);
    }




    @PermissionFail(requestCode = 1017)
    private void protectLocationFailHardware() {
        NoGpsPermissionsDialog dialog = new NoGpsPermissionsDialog();
        dialog.show(getSupportFragmentManager(), "NoGpsPermissionsDialog");
    }


    @PermissionSuccess(requestCode = 1016)
    private void warningLocationSuccessHardware() {
        showProgressDialog();
        ApiRequestSender.getInstance().getContactNum(dataMgr, 244);
    }

    @PermissionSuccess(requestCode = 1014)
    private void warningLocationSuccess() {

        showProgressDialog();
        ApiRequestSender.getInstance().getContactNum(dataMgr, 239);

    }

    @PermissionFail(requestCode = 1014)
    private void warningLocationFail() {

        NoGpsPermissionsDialog dialog = new NoGpsPermissionsDialog();
        dialog.show(getSupportFragmentManager(), "NoGpsPermissionsDialog");
    }

    @PermissionFail(requestCode = 1016)
    private void warningLocationFailHardware() {
        NoGpsPermissionsDialog dialog = new NoGpsPermissionsDialog();
        dialog.show(getSupportFragmentManager(), "NoGpsPermissionsDialog");
    }


    /**
     * The no-network banner opens the general settings screen. The no-GPS banner asks again
     * through openLocationPermission.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_network:
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;

            case R.id.rl_no_gps:
                openLocationPermission();
                break;
        }
    }

    /**
     * Reuses an existing dialog: if it is already showing, the method returns before touching
     * preferences; otherwise the dialog is resumed. Afterwards isWaitShowPermissionDialog is
     * cleared and isHasShowPermissionDialog is set, so onResume does not show the dialog again.
     */
    public void showAudioPermissionDialog() {
        Analytics.getInstance().track(this, "权限弹框加载成功PV");
        if (authorityDialog != null) {
            if (authorityDialog.isDialogShowing()) {
                return;
            } else {
                authorityDialog.resumeDialog();
            }
        } else {

            authorityDialog = new CDialog(this, new CDialog.AuthorizationListener() {
                @Override
                public void onAllAgreed() {
                    Analytics.getInstance().track(MainActivityOversea.this, "权限弹框X_点击");
                    authorityDialog.dismissDialog();
                }

                @Override
                public void onFirstAgree() {
                    Analytics.getInstance().track(MainActivityOversea.this, "Android权限弹框录音去设置按钮点击");
                    // Below Android 6 there is no runtime prompt, so applyRecord runs instead;
                    // from Android 6, request 1005 is sent.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        applyRecord();
                        return;
                    }
                    PermissionUtil.needPermission(MainActivityOversea.this, 1005, Manifest.permission.RECORD_AUDIO);
                }

                @Override
                public void onSecondAgree() {
                    Analytics.getInstance().track(MainActivityOversea.this, "Android权限弹框保活去设置按钮点击");
                    Intent intent = new Intent(MainActivityOversea.this, KeepAliveActivity.class);
                    startActivity(intent);
                }
            });
            authorityDialog.showAuthorizationDialog();

        }

        PreferenceUtil.putBoolean(this, "isWaitShowPermissionDialog", false);
        PreferenceUtil.putBoolean(this, "isHasShowPermissionDialog", true);
    }

    /**
     * Records from the microphone into an .mp4 in AppHelper.getVoicesDir, named with the
     * yyyy-MM-dd_HH-mm-ss pattern. A Handler on the calling thread stops, resets and releases the
     * recorder 3000 ms later.
     */
    public void applyRecord() {

        Runnable timeRunnable = null;
        final MediaRecorder recorder = new MediaRecorder();
        try {
            timeRunnable = new Runnable() {
                public void run() {
                    // This runnable is posted only after start has succeeded, so stop runs on a
                    // recorder that is recording.
                    recorder.stop();
                    recorder.reset();
                    recorder.release();
                }
            };
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); // 录制为MPEG_4格式文件
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 使用AAC编码

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String time = sdf.format(cal.getTime());
            time += ".mp4";
            String path = AppHelper.getVoicesDir();
            File setFile = new File(path, time);
            recorder.setOutputFile(setFile.getAbsolutePath());

            recorder.prepare();
            recorder.start(); // 开始录制
            // 3秒后释放录音资源，也相当于停止录制
            new Handler().postDelayed(timeRunnable, 3000);
        } catch (Exception e) {

            // If any step before postDelayed throws, the exception is printed and the timed
            // release is never posted.
            e.printStackTrace();
            new Handler().removeCallbacks(timeRunnable);
        }
    }

    /**
     * Adds a full-screen guide overlay to rootContainer with a bouncing text. translationY runs 0,
     * -h/2, 0, -h/4, 0, -h/8, 0 over 2000 ms, so a measured height of 40 px gives peaks of -20,
     * -10 and -5 px. The image is chosen by AppHelper.isChineseEnv.
     */
    private void showNewGuideMainCover2() {
        if (viewNewGuideMainCoverNew != null) {
            return;
        }

        viewNewGuideMainCoverNew = View.inflate(this, R.layout.layout_main_cover_new, null);

        TextView textV = (TextView) viewNewGuideMainCoverNew.findViewById(R.id.text);
        ImageView imageV = (ImageView) viewNewGuideMainCoverNew.findViewById(R.id.iv_icon);


        // The text is not attached yet, so it is measured without constraints to get a height for
        // the animation.
        textV.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));// 预先测量一下
        int height = textV.getMeasuredHeight();

        ObjectAnimator yTextView = ObjectAnimator.ofFloat(textV, "translationY", 0, -height / 2, 0, -height / 4, 0, -height / 8, 0);

        yTextView.setDuration(2000);
        yTextView.setInterpolator(new AccelerateDecelerateInterpolator());
        yTextView.start();

        if (AppHelper.isChineseEnv()) {
            imageV.setImageResource(R.drawable.upward_image_cn);
        } else {
            imageV.setImageResource(R.drawable.upward_image_en);
        }

        // Reads the overseas contact count or the domestic one, depending on region. A count of
        // zero opens the add-contact dialog; any other count opens the guide counter. The overlay
        // is then removed and isWaitShowPermissionDialog set, which onResume uses to show the
        // audio permission dialog.
        textV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.getInstance().track(MainActivityOversea.this, "新手体验_开始保护按钮点击");

                if (AppHelper.isOverseasCountry(MainActivityOversea.this)) {
                    int contactsCount = PreferenceUtil.getInt(MainActivityOversea.this, "contact_count_overseas", 0);
                    if (contactsCount == 0) {
                        showAddContactDialog();
                    } else {
                        startGuideCounterActivity();
                    }
                } else {
                    int contactsCount = PreferenceUtil.getInt(MainActivityOversea.this, "contact_count", 0);
                    if (contactsCount == 0) {
                        showAddContactDialog();
                    } else {
                        startGuideCounterActivity();
                    }
                }

                // Removing the overlay and clearing the field lets a later showNewGuideMainCover2
                // call add a fresh one.
                rootContainer.removeView(viewNewGuideMainCoverNew);
                viewNewGuideMainCoverNew = null;
                PreferenceUtil.putBoolean(MainActivityOversea.this, "isWaitShowPermissionDialog", true);
                MobclickAgent.onEvent(MainActivityOversea.this, "a_try_use_action", "startTryUse");
            }
        });


        // Consuming every touch stops the screen below from reacting until the text is tapped.
        viewNewGuideMainCoverNew.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootContainer.addView(viewNewGuideMainCoverNew, params);
        Analytics.getInstance().track(MainActivityOversea.this, "新手体验首页PV");

    }

    /**
     * A user whose user_isModifyed equals the mobile plus "_1" gets the permission dialog; any
     * other user gets the guide overlay.
     */
    private void showNewGuideDialog() {
        /*新手引导*/
        boolean isMobileMOdifyed = (PreferenceUtil.getString(this, "user_mobile", "") + "_1")
                .equals(PreferenceUtil.getString(this, "user_isModifyed", ""));

        if (isMobileMOdifyed) {
            showAudioPermissionDialog();

        } else {
            showNewGuideMainCover2();

        }
    }

    /**
     * 添加紧急联系人
     */
    private void showAddContactDialog() {
        // Each call replaces addContactDialog with a new dialog. Picked contacts and country codes
        // go into whichever dialog the field points to at that moment.
        addContactDialog = new CDialog(this, new CDialog.ContactFormListener() {
            @Override
            public void onSubmit(String username, final String userNumber, String region_code, String country_code) {
                addGuideContact(username, userNumber, region_code, country_code);
            }

            @Override
            public void onReset() {
                Analytics.getInstance().track(MainActivityOversea.this, "新手_从通讯录添加按钮点击");
                // Picking from contacts goes through initPermission, and the result returns to
                // onActivityResult under request 0.
                initPermission();
            }

            @Override
            public void onCountryClick() {
                Intent intent = new Intent(MainActivityOversea.this, CountryActivity.class);
                // onActivityResult does not check request 300; the country comes back through
                // resultCode 66 instead.
                startActivityForResult(intent, 300);
            }

            @Override
            public void onAgreeClick() {
                addContactDialog.dismissDialog();
                Analytics.getInstance().track(MainActivityOversea.this, "新手_我要先体验");
                startGuideCounterActivity();
            }

            @Override
            public void onClose() {

            }
        });
        addContactDialog.showPhoneInputDialog();
    }

    /**
     * Keeps the name and number in fields because case 179 writes them into the ContactInfo it
     * stores locally. The progress dialog opened here is closed in that case too.
     */
    public void addGuideContact(String username, final String userNumber, String nationCode, String mobilePrefix) {
        this.username = username;
        this.userNumber = userNumber;
        info = new ContactInfo();
        info.setContactName(username);
        info.setMobile(userNumber);
        info.setContactPwd("无");
        info.setIsContacted(isContacted);
        info.setNationCode(nationCode);
        info.setMobilePrefix(mobilePrefix);

        ApiRequestSender.getInstance().guideAddContact(dataMgr, info);
        showProgressDialog();
    }

    /**
     * Nothing is sent while no token is stored.
     */
    public void checkNetWarningState() {
        String token = PreferenceUtil.getString(this, "token", "");
        if (!TextUtils.isEmpty(token)) {
            ApiRequestSender.getInstance().checkWarningStatus(dataMgr);
        }
    }

    /**
     * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved, but
     * this change can be lost if the activity is restored.
     */
    public void showProtect() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(mineFragment);
        fragmentTransaction.show(mainFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showMine() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(mainFragment);
        fragmentTransaction.show(mineFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Clears is_warn and starts uploading. It then opens CounterActivity with the interval in ms,
     * inside a bundle extra named bundle.
     */
    public void enterCounterMode(long interval) {
        Analytics.getInstance().onEvent(this, "防护页面pv", "来源", "开始保护");
        PreferenceUtil.putBoolean(this, "is_warn", false);
        BaseApplication.getInstance().startUpload();
        Intent intent = new Intent(this, CounterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("interval", interval);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Same checks as startAlarm. A 237 reply calls it with type 243 and request 1017.
     */
    public void startProtect(final int getContactNum, final int actionLocation) {

        if (isNetworkEnable()) {
            if (isGpsEnable()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showProgressDialog();
                    ApiRequestSender.getInstance().getContactNum(dataMgr, getContactNum);
                } else {
                    PermissionUtil.needPermission(this, actionLocation, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                showToast(R.string.network);
            }
        } else {
            showToast(R.string.toogo_no_network);
        }
    }

    /**
     * setIntent makes getIntent return the new intent, which hardware and onResume read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dealMainType(intent);
        hardware();
    }

    @Override
    protected void onResume() {
        // Uploading is stopped on each resume if it is running; the counter and warning paths
        // start it again when needed.
        if (BaseApplication.getInstance().isUploadEnabled()) {
            BaseApplication.getInstance().stopUpload();
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The login bundle is handled once: replacing the intent with an empty one stops later
        // resumes from repeating loginCheckUserStatus.
        if (bundle != null && bundle.getBoolean("isLoginCheckStatus", false)) {
            UserInfo userInfo = (UserInfo) bundle.getSerializable("userInfo");
            loginCheckUserStatus(userInfo);
            setIntent(new Intent());
        }

        checkNetWarningState();


        // The permission dialog can show only before isHasShowPermissionDialog is set. It also
        // needs isWaitShowPermissionDialog, which the guide overlay sets, and a marker ending in
        // "_1".
        boolean isHasShowPermissionDialog = PreferenceUtil.getBoolean(this, "isHasShowPermissionDialog", false);
        if (!isHasShowPermissionDialog) {
            boolean isWaitShowPermissionDialog = PreferenceUtil.getBoolean(this, "isWaitShowPermissionDialog", false);
            boolean isMobileMOdifyed = (PreferenceUtil.getString(this, "user_mobile", "") + "_1")
                    .equals(PreferenceUtil.getString(this, "user_isModifyed", ""));
            if (isMobileMOdifyed && isWaitShowPermissionDialog) {
                showAudioPermissionDialog();
            }
        }
        // A marker ending in "_0" starts the guide flow on each resume while no add-contact dialog
        // is showing.
        boolean is_new_user_modifyed = (PreferenceUtil.getString(this, "user_mobile", "") + "_0")
                .equals(PreferenceUtil.getString(this, "user_isModifyed", ""));
        if (is_new_user_modifyed && !isAddContactDialogShowing()) {
            showGuideCover(rootContainer, mainRootContainer);
        }

        super.onResume();
        MobclickAgent.onResume(MainActivityOversea.this);
    }

    /**
     * From Android 6, CamouflageCallActivity opens only after WRITE_EXTERNAL_STORAGE is granted
     * under request 1024; it uses request 11202 on every version.
     */
    public void camouflageCall() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent(this, CamouflageCallActivity.class);
            startActivityForResult(intent, 11202);
        } else {
            PermissionUtil.needPermission(this, 1024, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 伪装来电所需权限获取失败
     */

    @PermissionFail(requestCode = 1024)
    private void camouflageCallFail() {
        showToast(R.string.failed_obtain_camouflage_phone_permissions);
    }

    /**
     * 伪装来电所需权限获取成功
     */

    @PermissionSuccess(requestCode = 1024)
    private void camouflageCallSuccess() {
        Intent intent = new Intent(this, CamouflageCallActivity.class);
        startActivityForResult(intent, 11202);
    }

    /**
     * Two presses within 2000 ms quit. A press at 10,000 ms shows the toast and stores that time;
     * a press at 11,500 ms comes 1,500 ms later, so analytics are released and all activities
     * finish. A press more than 2000 ms after the stored one only stores its time and shows the
     * toast again.
     */
    @Override
    public void onBackPressed() {
        LogUtil.info("MainActivity onBackPressed is running ~~");
        LogUtil.info("MainActivity 5 ~~");
        long curr = System.currentTimeMillis();
        if ((curr - backPressTime) > 2000) {
            backPressTime = curr;

            Toast.makeText(this, R.string.twice_quit, Toast.LENGTH_SHORT).show();
        } else {
            Analytics.getInstance().release();
            BaseApplication.getInstance().finishAllActivities();
        }
    }


    /**
     * For a locked account in the timer scene, remain and duration are in seconds. remain 120 and
     * duration 1800 store an end time 120,000 ms from now and a total of 1,800,000 ms, and open a
     * 120,000 ms counter. With no time left, WarningActivity opens, the end time is set duration
     * seconds in the past and the total to 0. Unlocked accounts clear the warning id and counter
     * values.
     */
    public void loginCheckUserStatus(UserInfo info) {
        if (info.getLock() == 1) {
            PreferenceUtil.putString(this, "warningId", info.getWarningId());
            if (PapaConstants.ProtectType.TIMER.getValue() == info.getScene()) {
                long duration = info.getDuration();
                long remain = info.getRemain();
                if (remain > 0) {
                    long countEndTime = Calendar.getInstance().getTimeInMillis() + remain * 1000;
                    PreferenceUtil.putLong(this, "countEndTime", countEndTime);
                    PreferenceUtil.putLong(this, "totalCounterTime", duration * 1000);
                    enterCounterMode(remain * 1000); //剩余总时间
                } else {
                    Intent intent = new Intent(this, WarningActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 10);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    long countEndTime = Calendar.getInstance().getTimeInMillis() - duration * 1000;
                    PreferenceUtil.putLong(this, "countEndTime", countEndTime);
                    PreferenceUtil.putLong(this, "totalCounterTime", 0L);
                    BaseApplication.getInstance().startUpload();
                }
            }
        } else {
            PreferenceUtil.putString(this, "warningId", "");
            PreferenceUtil.putLong(this, "countEndTime", 0L);
            PreferenceUtil.putLong(this, "totalCounterTime", 0L);
            PreferenceUtil.putLong(this, "countEndTime", 0L);
        }
    }

    /**
     * Stores both containers, then shows either the permission dialog or the guide overlay, which
     * is added to rootContainer.
     */
    public void showGuideCover(FrameLayout rootContainer, RelativeLayout mainRootContainer) {
        this.rootContainer = rootContainer;
        this.mainRootContainer = mainRootContainer;
        showNewGuideDialog();
    }


    /**
     * Undoes onCreate: unbinds the Bluetooth service and unregisters the receivers, skipping the
     * one-pixel receiver when it was never registered. It also drops the CallbackManager, so
     * getCallbackManager returns null afterwards, and releases analytics.
     */
    @Override
    protected void onDestroy() {
        LogUtil.info("MainActivity onDestory 执行啦！！");
        unbindService(bluetoothServiceConnection);
        if (linkDialog != null) {
            linkDialog.dismiss();
            linkDialog = null;
        }
        super.onDestroy();
        if (mOnepxReceiver != null) {
            unregisterReceiver(mOnepxReceiver);
        }
        unregisterReceiver(gpsNetReceiver);
        mOnepxReceiver = null;
        callbackManager = null;
        unregisterReceiver(newYearActivityTimes);
        Analytics.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Exposes the CallbackManager created in onCreate, the same one onActivityResult forwards
     * results to.
     */
    @Override
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
