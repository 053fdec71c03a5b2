/*
 * Shows a running protection countdown with the user's position on a map and a set of emergency
 * shortcuts, and turns the end of the countdown or an explicit trigger into a warning. onCreate
 * wires the views, starts LocationManager2, whose updates arrive in onPaPaLocationChanged, and
 * starts CountDownTextView, whose onTick and onFinish keep a notification current and open
 * WarningActivity when time runs out. Warnings from the button, a hardware broadcast, a new intent
 * or the voice wake word are sent through ApiRequestSender with dataMgr, and callBack handles
 * replies by API code. Voice-wake state lives in PreferenceUtil keys shared by initLocalData,
 * callBack and the settings popup, while the lifecycle methods toggle the map flags isMapShow and
 * isMoveLocation.
 */
package com.minofen.papa.main.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.CallbackManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.image.util.BitmapUtil;
import com.minofen.papa.common.image.util.CacheDirs;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.main.dialog.NoGpsPermissionsDialog;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.AutoShareContacts;
import com.minofen.papa.protocol.bean.CalendarBean;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.protocol.bean.UpdataScenesData;
import com.minofen.papa.protocol.bean.VoiceWake;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.ActionManager;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareDialogHelper;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.util.VoiceWakeSettingHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.iflytek.VoiceWakeConfig;
import com.minofen.papa.util.iflytek.VoiceWakeListener;
import com.minofen.papa.util.iflytek.VoiceWakeManager;
import com.minofen.papa.util.location.LocationManager2;
import com.minofen.papa.widget.CountDownTextView;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.VoiceWakeSettingPopup;

import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class CounterActivity extends ZAActivityBase implements LocationManager2.LocationCallback, OnMapReadyCallback,
  View.OnClickListener, CountDownTextView.CountDownListener {
  /**
   * Vibration pattern handed to Vibrator.vibrate when a warning succeeds with needVibrator set;
   * the repeat index -1 makes it play once.
   */
  private long[] pattern = {};
  /**
   * Holds the page start time from onCreate and is overwritten in onDestroy with the elapsed
   * milliseconds, which are reported divided by 1000 as seconds.
   */
  private long time;
  /**
   * Page start time used as the base of the calendar reminder, whose event starts at remindtime
   * plus interval.
   */
  private long remindtime;
  /**
   * Countdown length in milliseconds read from the launching intent's "bundle"; it stays 0 when no
   * bundle came, and the countdown is then never started.
   */
  private long interval;//时间间隔
  private TextView tvVoice, tvHelp;
  // 高德地图
  private MapView mvGaode;
  private AMap map;

  //google地图
  private CountDownTextView tvTime;
  /**
   * Latest AMap position, stored before the avatar loads so that gaodeMaker places or moves the
   * marker to it.
   */
  private LatLng gaodeLatLng;
  /**
   * Created once from the first loaded avatar; later updates only move it.
   */
  private Marker gaodeMarker;
  /**
   * Accuracy ring, replaced on every AMap update.
   */
  private Circle gaodeCircle;
  /**
   * Google counterpart of gaodeLatLng, read by googleMaker and by the locate and share-trip
   * buttons.
   */
  private com.google.android.gms.maps.model.LatLng googlelatLng;

  private com.google.android.gms.maps.model.Marker googleMarker;
  private com.google.android.gms.maps.model.Circle googleCircle;
  private LocationManager2 locationPaPa;

  private FrameLayout transparent;
  //中间部分布局
  private LinearLayout function;

  // 分享布局
  private LinearLayout llShareTop, llShareButton;
  private ImageView iv_add, ivRemind;
  /**
   * Share content built by ShareDialogHelper when the share-trip button is pressed; the WeChat, QQ
   * and SMS buttons read it, so that button must have run first.
   */
  private Product product;

  /**
   * Recreated on every WeChat or QQ share and kept so onActivityResult can pass its UI listener to
   * Tencent.
   */
  private ShareHelper2 shareAgent;

  /**
   * Assigned only inside the delayed runnable that returns to the main screen after the account
   * status shows no active help.
   */
  private Intent intent;

  private RelativeLayout rlNoGps, rlNoNet;

  private GoogleMap mGoogleMap;
  private com.google.android.gms.maps.MapView mvGoogle;

  /**
   * Reruns cheakPermission on connectivity or location-mode changes; unregistered in onDestroy.
   */
  private BroadcastReceiver broadcastReceiver;
  /**
   * Turns a "protect_hardware_warning" broadcast whose hardwareType is "warning" into a warning
   * request of type "2".
   */
  private BroadcastReceiver hardwareWarningReceiver;

  private MediaPlayer mediaPlayer;

  private CDialog remindDialog;
  private CDialog autoShareContactDialog;
  private CDialog voiceWakeDialog;
  private CDialog voiceWakeTipDialog;
  private AutoShareContacts autoShareContacts;
  /**
   * Created lazily by getVoiceWakeSettingPop and then reused, so its switch state lasts as long as
   * the activity.
   */
  private VoiceWakeSettingPopup voiceWakeSettingPop;

  private View vLine;
  /**
   * Decides whether a successful voice-wake check shows the popup's open tip; the tip dialog
   * clears it so that the check opens every option directly, and callBack sets it back to true
   * afterwards.
   */
  private boolean isNeedShowPop = true;

  //日历提醒
  private TextView tvRemindTip;
  /**
   * Built on each reminder click and kept so that the calendar-permission success handler adds the
   * same event.
   */
  private CalendarBean remindData;

  private CallbackManager callbackManager;
  /**
   * True from onCreate until the first position centers the camera, so later updates do not pull
   * the view back while the user pans.
   */
  private boolean isMoveLocation = false;
  /**
   * True only between onResume and onPause; location updates that arrive outside that window are
   * dropped.
   */
  private boolean isMapShow = false;
  /**
   * Marks a warning started by hardware. While it is set, performRunWarning broadcasts the outcome
   * and the account-status reply does not open WarningActivity; performRunWarning clears it at its
   * end.
   */
  private boolean isHardware = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    supportNewStatusBar(true);
    super.onCreate(savedInstanceState);
    StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
    // Meizu gets dark status icons through its own call, systems before Android M get a grey tint,
    // and from M on the light-status-bar flag gives dark icons on the white bar color set above.
    if (MzSystemUtils.isBrandMeizu(this.getApplicationContext())) {
      //Flyme系统
      AppHelper.setMeizuStatusBarDark(getWindow(), true);

    } else {
      //非Flymen系统
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        com.readystatesoftware.systembartint.SystemBarTintManager
          tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);

        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.parseColor("#808080"));
      } else {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

      }
    }
    showActionBar(false);
    setContentView(R.layout.activity_counter);

    callbackManager = CallbackManager.Factory.create();

    // Marks the countdown screen as visible app-wide; cleared again in onDestroy and when a
    // warning succeeds.
    BaseApplication.getInstance().counterShowing = true;
    isMoveLocation = true;
    //地图
    mvGaode = (MapView) findViewById(R.id.mv_gaode);
    mvGoogle = (com.google.android.gms.maps.MapView) findViewById(R.id.mv_google);

    // The AMap instance is configured here, while the Google map arrives later through onMapReady;
    // until then, Google location updates are ignored.
    initMap();
    mvGaode.onCreate(savedInstanceState);

    mvGoogle.onCreate(savedInstanceState);
    mvGoogle.getMapAsync(this);
    //时间
    tvTime = (CountDownTextView) findViewById(R.id.tv_time);
    tvTime.setCountDownListener(this);
    //分享
    llShareTop = (LinearLayout) findViewById(R.id.ll_share_top);
    llShareButton = (LinearLayout) findViewById(R.id.ll_share_button);

    llShareTop.setOnClickListener(this);
    llShareButton.setOnClickListener(this);

    //中间部分布局
    function = (LinearLayout) findViewById(R.id.function_layout);

    // 分享
    transparent = (FrameLayout) findViewById(R.id.transparent);
    transparent.setOnClickListener(this);
    //无GPS权限
    rlNoGps = (RelativeLayout) findViewById(R.id.rl_no_gps);
    rlNoNet = (RelativeLayout) findViewById(R.id.rl_no_net);

    //声音锁
    tvVoice = (TextView) findViewById(R.id.tv_sham_voice);
    tvHelp = (TextView) findViewById(R.id.love_lock);
    vLine = findViewById(R.id.tv_line);

    iv_add = (ImageView) findViewById(R.id.iv_sence);
    ivRemind = (ImageView) findViewById(R.id.iv_remind);
    tvRemindTip = (TextView) findViewById(R.id.tv_remind_tip);

    rlNoGps.setOnClickListener(this);
    rlNoNet.setOnClickListener(this);
    tvHelp.setOnClickListener(this);
    tvVoice.setOnClickListener(this);

    iv_add.setOnClickListener(this);
    ivRemind.setOnClickListener(this);

    findViewById(R.id.tv_share_wechat).setOnClickListener(this);// 分享微信

    findViewById(R.id.tv_share_qq).setOnClickListener(this);
    findViewById(R.id.tv_share_sms).setOnClickListener(this);
    findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    findViewById(R.id.iv_locate).setOnClickListener(this);
    findViewById(R.id.camouflage_call).setOnClickListener(this);
    findViewById(R.id.iv_flash_light).setOnClickListener(this);
    findViewById(R.id.tv_share_trip).setOnClickListener(this);
    findViewById(R.id.tv_alarm).setOnClickListener(this);
    findViewById(R.id.tv_warning).setOnClickListener(this);
    // Location updates and failures come back through this activity's LocationCallback methods.
    if (locationPaPa == null) {
      locationPaPa = new LocationManager2();
    }
    locationPaPa.locate(this);

    initLocalData();


    Analytics.getInstance().onPageStart("");
    time = System.currentTimeMillis();//统计 页面开启时间
    remindtime = System.currentTimeMillis();//创建日历提醒时间

    //已自动分享时提示一次
    if (TextUtils.equals(PreferenceUtil.getString(this, "isAutoShared", ""), "1")) {
      PreferenceUtil.putBoolean(this, "isHasShowAutoShareContactDialog", true);
      showToast(getResources().getString(R.string.auto_share_contact_notice));
      PreferenceUtil.putBoolean(BaseApplication.getInstance().getApplicationContext(),
        "isShowAutoShare", true);
    } else if (!PreferenceUtil.getBoolean(this, "isHasShowAutoShareContactDialog", false)) {
      ApiRequestSender.getInstance().loadAutoShareContactsAlt(dataMgr);
    }

    // Banner state is computed now and again on every network or location-mode broadcast;
    // microphone permission is requested up front with code 1004, whose handlers do nothing.
    cheakPermission();
    PermissionUtil.needPermission(this, 1004, "android.permission.RECORD_AUDIO");

    AnalyticsTracker.getInstance().trackEvent("");

    IntentFilter networkFilter = new IntentFilter();
    networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    networkFilter.addAction("android.location.MODE_CHANGED");
    broadcastReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {

        cheakPermission();
      }
    };
    registerReceiver(broadcastReceiver, networkFilter);

    hardwareWarningReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent != null) {
          String hardwareType = intent.getStringExtra("hardwareType");
          if ("warning".equals(hardwareType)) {
            isHardware = true;
            startWarnning("2");
          }
        }
      }
    };

    registerReceiver(hardwareWarningReceiver, new IntentFilter("protect_hardware_warning"));
  }


  /**
   * Syncs the voice-wake button and listening with cached server values, then starts the
   * countdown. A remote "voiceWakeValue_umeng" of "0" switches everything off. A value of "2" from
   * either key, or a local status of "1", refuses an enabled feature with a dialog and turns it
   * off, or only greys the button if it was off. Overseas users get no voice-wake button at all.
   */
  private void initLocalData() {

    if (!AppHelper.isOverseasCountry(this)) {
      tvHelp.setVisibility(View.VISIBLE);
      vLine.setVisibility(View.VISIBLE);
      String umeng_voice_wake = PreferenceUtil.getString(this, "voiceWakeValue_umeng", "");
      String voice_wake_status = PreferenceUtil.getString(this, "voiceWakeStatus", "");
      boolean is_open_voice_wake = PreferenceUtil.getBoolean(this, "isOpenVoiceWake", false);

      if (TextUtils.equals(umeng_voice_wake, "0")) {//关闭所有
        //计数页语音唤醒置灰
        refreshVoiceWakeLayout(VOICE_WAKE_STATUS_NO_ENABLE);
        //本地开始记录置否
        PreferenceUtil.putBoolean(this, "isOpenVoiceWake", false);
        VoiceWakeConfig.closeAll();
        //已经弹过
        PreferenceUtil.putBoolean(this, "isHasShowVoiceWakeTipDialogCover", true);
      } else {
        if (is_open_voice_wake) {
          if (TextUtils.equals(umeng_voice_wake, "2") || TextUtils.equals(voice_wake_status, "2")) {
            showVoiceWakeDialog(1);
            //本地开始记录置否
            PreferenceUtil.putBoolean(this, "isOpenVoiceWake", false);
            VoiceWakeConfig.closeAll();
            refreshVoiceWakeLayout(VOICE_WAKE_STATUS_NO_ENABLE);
          } else if (TextUtils.equals(voice_wake_status, "1")) {
            showVoiceWakeDialog(2);
            //本地开始记录置否
            PreferenceUtil.putBoolean(this, "isOpenVoiceWake", false);
            VoiceWakeConfig.closeAll();
            refreshVoiceWakeLayout(VOICE_WAKE_STATUS_NO_ENABLE);
          } else {
            refreshVoiceWakeLayout(VOICE_WAKE_STATUS_OPEN);
          }
          //已经弹过
          PreferenceUtil.putBoolean(this, "isHasShowVoiceWakeTipDialogCover", true);
        } else {
          if (TextUtils.equals(umeng_voice_wake, "2") || TextUtils.equals(voice_wake_status, "2")) {
            refreshVoiceWakeLayout(VOICE_WAKE_STATUS_NO_ENABLE);
            //已经弹过
            PreferenceUtil.putBoolean(this, "isHasShowVoiceWakeTipDialogCover", true);
          } else if (TextUtils.equals(voice_wake_status, "1")) {
            refreshVoiceWakeLayout(VOICE_WAKE_STATUS_NO_ENABLE);
            //已经弹过
            PreferenceUtil.putBoolean(this, "isHasShowVoiceWakeTipDialogCover", true);
          } else {
            refreshVoiceWakeLayout(VOICE_WAKE_STATUS_CLOSE);
          }
        }
      }

      //首次使用计数页语音唤醒时弹窗,如果umeng上为 0或者2不弹,有缓存不弹
      boolean isHasShow = PreferenceUtil.getBoolean(this, "isHasShowVoiceWakeTipDialogCover", false);
      // The tip is shown at most once, only when no dialog was recorded, the remote value is
      // neither "0" nor "2", and no status has been cached yet.
      if (!isHasShow && !TextUtils.equals(umeng_voice_wake, "0")
        && !TextUtils.equals(umeng_voice_wake, "2")
        && TextUtils.isEmpty(voice_wake_status)) {
        showVoiceWakeTipDialog();
        //记录是否弹出
        PreferenceUtil.putBoolean(this, "isHasShowVoiceWakeTipDialogCover", true);
      }


      // Read again after the branches above, which may have switched it off, so listening starts
      // only when the feature survived those checks; the current warningId is recorded as the one
      // voice wake last succeeded for.
      boolean isOpen = PreferenceUtil.getBoolean(BaseApplication.getInstance(), "isOpenVoiceWake", false);
      if (isOpen) {
        startVoiceWake();
        PreferenceUtil.putString(this, "VoiceWakeSuccessWarningId",
          PreferenceUtil.getString(this, "warningId", ""));
      }
    } else {
      tvHelp.setVisibility(View.GONE);
      vLine.setVisibility(View.GONE);
    }
    // The countdown starts only when the launcher passed a "bundle"; its formatted length also
    // seeds notification 11, which onTick updates and onFinish cancels.
    Bundle bundle = getIntent().getBundleExtra("bundle");
    if (bundle != null) {
      interval = bundle.getLong("interval");
      ActionManager.getInstance(this).showNotification(11, convert2String(interval));
      tvTime.start(interval);
    }
  }

  /**
   * Formats milliseconds as "MM : SS", or as "HH : MM : SS" from one hour up. Example: 3,725,000
   * ms gives 3725 s and 62 total minutes, so hours 1, minutes 2, seconds 5 and the text "01 : 02 :
   * 05". %02d only pads, so hours above 99 keep all their digits.
   */
  private String convert2String(long millis) {
    long totalSeconds = millis / 1000;
    long totalMinutes = totalSeconds / 60;
    long hours = totalMinutes / 60;
    long seconds = totalSeconds % 60;
    long minutes = totalMinutes % 60;
    String hourText;
    if (hours == 0) {
      hourText = "";
    } else {
      hourText = String.format("%02d", hours);
    }
    String secondText = "";
    String minuteText;
    if (minutes == 0) {
      minuteText = "00";
    } else {
      minuteText = String.format("%02d", minutes);
    }
    if (seconds != 0) {
      secondText = String.format("%02d", seconds);
    }
    if (TextUtils.isEmpty(hourText)) {
      return minuteText + " : " + secondText;
    }
    return hourText + " : " + minuteText + " : " + secondText;
  }

  /**
   * Picks the scene icon from the cached scene JSON. Types 0 to 4 map to drawable resource ids,
   * with 2 and 4 sharing one; an empty cache or any other type falls back to the same default id.
   * It runs in onResume, so a scene changed in ProtectScenesActivity shows on return.
   */
  private void cheakScenes() {
    String scenesCache = PreferenceUtil.getString(this, "ScenesCache", "");
    if (TextUtils.isEmpty(scenesCache)) {
      iv_add.setImageResource(2131558406);
      return;
    }
    int scenesType = new Gson().fromJson(scenesCache, UpdataScenesData.class).getType();
    switch (scenesType) {
      case 0:
        iv_add.setImageResource(2131558712);
        break;
      case 1:
        iv_add.setImageResource(2131558550);
        break;
      case 2:
        iv_add.setImageResource(2131558580);
        break;
      case 3:
        iv_add.setImageResource(2131559325);
        break;
      case 4:
        iv_add.setImageResource(2131558580);
        break;
      default:
        iv_add.setImageResource(2131558406);
        break;
    }
  }

  /**
   * Without network, only a toast appears and no request is sent. Otherwise a progress dialog is
   * shown and a critical-scene warning request goes out; warnType "0" comes from the warning
   * button and "2" from the hardware paths.
   */
  private void startWarnning(String warnType) {
    if (!isNetworkEnable()) {
      //没网，提示
      showToast(getResources().getString(R.string.no_network_prompt1));
    } else {
      showProgressDialog();
      Analytics.getInstance().onEvent(this, "");
      WarningInfo warningInfo = new WarningInfo();
      warningInfo.setScene(PapaConstants.ProtectType.CRITICAL);
      ApiRequestSender.getInstance().runWarning(dataMgr, warningInfo, warnType);//危急模式
    }
  }

  /**
   * Button states for refreshVoiceWakeLayout. NO_ENABLE greys the icon and disables the button, so
   * the popup cannot be opened; CLOSE and OPEN keep it clickable with different icons; any other
   * value changes nothing.
   */
  public static final int VOICE_WAKE_STATUS_NO_ENABLE = -1;
  public static final int VOICE_WAKE_STATUS_CLOSE = 0;
  public static final int VOICE_WAKE_STATUS_OPEN = 1;

  public void refreshVoiceWakeLayout(int status) {
    switch (status) {
      case VOICE_WAKE_STATUS_NO_ENABLE:
        tvHelp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_counter_help_lock_enable), null, null);
        tvHelp.setEnabled(false);
        break;
      case VOICE_WAKE_STATUS_CLOSE:
        tvHelp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_counter_help_lock_close), null, null);
        tvHelp.setEnabled(true);
        break;
      case VOICE_WAKE_STATUS_OPEN:
        tvHelp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_counter_help_lock), null, null);
        tvHelp.setEnabled(true);
        break;
      default:
        break;
    }
  }

  /**
   * Hides AMap's own zoom buttons, compass and location button, because the layout's locate button
   * recenters the map instead; onMapReady does the same for the Google map.
   */
  private void initMap() {
    map = mvGaode.getMap();
    if (AppHelper.isChineseEnv()) {
      map.setMapLanguage("");
    } else {
      map.setMapLanguage("");
    }
    UiSettings uiSettings = map.getUiSettings(); // 获取地图设置对象
    uiSettings.setZoomControlsEnabled(false);// 不显示 缩放按钮
    uiSettings.setCompassEnabled(false);// 不显示 指南针
    uiSettings.setMyLocationButtonEnabled(false);// 不显示 定位按钮
  }

  /**
   * Without network, only the no-network banner is shown and the GPS banner keeps its state. With
   * network, a disabled location provider shows the GPS banner. An enabled one hides it directly
   * before Android M; from M on, it asks for fine location with code 1018, and both handlers for
   * that code hide the banner.
   */
  private void cheakPermission() {
    if (isNetworkEnable()) {
      if (isGpsEnable()) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          rlNoGps.setVisibility(View.GONE);
        } else {
          // 检查运行时授权
          PermissionUtil.needPermission(this, 1018,
            "android.permission.ACCESS_FINE_LOCATION");
        }
      } else {
        rlNoGps.setVisibility(View.VISIBLE);
      }

      rlNoNet.setVisibility(View.GONE);
    } else {
      rlNoNet.setVisibility(View.VISIBLE);
    }
  }

  @PermissionFail(requestCode = 1018)
  private void protectLocationFail() {
    // The banner is hidden on refusal as well, and the dialog takes over the prompt.
    new NoGpsPermissionsDialog().show(getSupportFragmentManager(), "NoGpsPermissionsDialog");
    rlNoGps.setVisibility(View.GONE);
  }

  @PermissionSuccess(requestCode = 1018)
  private void protectLocationSuccess() {
    rlNoGps.setVisibility(View.GONE);
  }

  @PermissionSuccess(requestCode = 1004)
  private void grantMicPermissionSuccess() {
  }

  @PermissionFail(requestCode = 1004)
  private void grantMicPersmissionFail() {
  }

  /**
   * Hands every result to PermissionUtil, which the handlers annotated here with codes 1004, 1018
   * and 1034 rely on to be called.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  /**
   * Stores the map so that Google location updates and camera moves can use it; before this
   * callback, mGoogleMap is null and those paths skip their work.
   */
  @Override
  public void onMapReady(GoogleMap googleMap) {
    mGoogleMap = googleMap;
    com.google.android.gms.maps.UiSettings uiSettings = googleMap.getUiSettings();
    uiSettings.setZoomControlsEnabled(false);
    uiSettings.setCompassEnabled(false);
    uiSettings.setMyLocationButtonEnabled(false);
  }

  /**
   * Type 10001 shows the AMap view and uses location; 10002 shows the Google view, uses
   * googlelocation and needs onMapReady to have run. Each update loads the avatar through Glide
   * with a gender default as fallback, then places or moves the marker when the image or error
   * drawable arrives. It redraws a 300-meter ring and centers at zoom 17 only on the first update.
   */
  @Override
  public void onPaPaLocationChanged(int type, AMapLocation location, Location googlelocation) {
    if (isMapShow) {
      String userId = PreferenceUtil.getString(this, "user_id", "");
      String imgId = PreferenceUtil.getString(this, "image_name", "");
      String gender = PreferenceUtil.getString(this, "", "");
      if (type == 10001) {
        mvGaode.setVisibility(View.VISIBLE);
        mvGoogle.setVisibility(View.GONE);

        // Stored before the asynchronous avatar load, so the marker callback reads this position
        // and not an older one.
        gaodeLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        DrawableTypeRequest<String> requestBuilder =
          Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imgId));
        requestBuilder.dontAnimate();
        requestBuilder.placeholder(BitmapUtil.getDefaultAvatar(gender));
        requestBuilder.error(BitmapUtil.getDefaultAvatar(gender));
        requestBuilder.into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            gaodeMaker(errorDrawable);
          }

          @Override
          public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
            gaodeMaker(resource);
          }
        });

        //添加Cicle
        if (gaodeCircle != null) {
          gaodeCircle.remove();
        }

        gaodeCircle = map.addCircle(new CircleOptions()
          .center(gaodeLatLng)
          .radius(300)
          .strokeColor(Color.parseColor("#4788ff"))
          .fillColor(Color.parseColor("#224788ff"))
          .strokeWidth(1));

        if (isMoveLocation) {
          //去掉一直跳回定位点
          map.moveCamera(CameraUpdateFactory.newLatLngZoom(gaodeLatLng, 17));
          isMoveLocation = false;
        }
      } else if (type == 10002) {
        mvGaode.setVisibility(View.GONE);
        mvGoogle.setVisibility(View.VISIBLE);
        if (mGoogleMap != null) {
          googlelatLng = new com.google.android.gms.maps.model.LatLng(googlelocation.getLatitude(), googlelocation.getLongitude());
          DrawableTypeRequest<String> requestBuilder =
            Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imgId));
          requestBuilder.dontAnimate();
          requestBuilder.placeholder(BitmapUtil.getDefaultAvatar(gender));
          requestBuilder.error(BitmapUtil.getDefaultAvatar(gender));
          requestBuilder.into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
              googleMaker(errorDrawable);
            }

            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
              com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
              googleMaker(resource);
            }
          });
          //添加Cicle
          if (googleCircle != null) {
            googleCircle.remove();
          }
          googleCircle = mGoogleMap.addCircle(new com.google.android.gms.maps.model.CircleOptions()
            .center(googlelatLng)
            .radius(300)
            .strokeColor(Color.parseColor("#4788ff"))
            .fillColor(Color.parseColor("#224788ff"))
            .strokeWidth(1));
          if (isMoveLocation) {
            //去掉一直跳回定位点
            mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(googlelatLng, 17));
            isMoveLocation = false;
          }
        }
      }
    }
  }

  /**
   * Failures are ignored; the map and marker keep their last state.
   */
  @Override
  public void onPaPaLocationFailed(int i) {
  }

  /**
   * Only the first call turns the drawable into a marker icon; later calls just move the existing
   * marker to gaodeLatLng, so a newly loaded avatar never replaces the icon.
   */
  private void gaodeMaker(Drawable d) {
    if (gaodeMarker != null) {
      gaodeMarker.setPosition(gaodeLatLng);
    } else {
      Bitmap defaultAvatar = BitmapUtil.drawableToBitmap(CounterActivity.this, d);
      BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(defaultAvatar);
      //添加Marker
      gaodeMarker = map.addMarker(new MarkerOptions()
        .position(gaodeLatLng) // 标记的相应经纬度
        .icon(bitmapDescriptor));
    }

  }

  /**
   * Same pattern as gaodeMaker on the Google map: the icon is set once and later calls only move
   * the marker to googlelatLng.
   */
  private void googleMaker(Drawable drawable) {
    if (googleMarker != null) {
      googleMarker.setPosition(googlelatLng);
    } else {
      Bitmap defaultAvatar = BitmapUtil.drawableToBitmap(CounterActivity.this, drawable);
      com.google.android.gms.maps.model.BitmapDescriptor bd = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(defaultAvatar);
      googleMarker = mGoogleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().
        position(googlelatLng).icon(bd));
    }
  }

  @Override
  public void onClick(View v) {
    int currentapiVersion = Build.VERSION.SDK_INT;
    switch (v.getId()) {
      // Overseas users hear a bundled clip in place, and the button stays blocked until playback
      // completes and the player is released, so the next tap creates a fresh player; other users
      // open ShamVoiceActivity. Returning false from the error listener makes MediaPlayer call the
      // completion listener too, which frees the button.
      case R.id.tv_sham_voice:
        Analytics.getInstance().onEvent(this, "");
        if (AppHelper.isOverseasCountry(CounterActivity.this)) {
          if (mediaPlayer == null) {
            if (AppHelper.isOverseasCountry(CounterActivity.this)) {
              mediaPlayer = MediaPlayer.create(CounterActivity.this, R.raw.sham_voice_foreign);
            } else {
              mediaPlayer = MediaPlayer.create(CounterActivity.this, R.raw.sham_voice);
            }
          }
          tvVoice.setClickable(false);
          mediaPlayer.start();
          mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
              stopMedia();
              tvVoice.setClickable(true);
            }
          });

          mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
              showToast(getResources().getString(R.string.audio_play_failed));

              return false;
            }
          });
        } else {
          Intent voice = new Intent(CounterActivity.this, ShamVoiceActivity.class);
          voice.putExtra("from", 0);
          startActivity(voice);
        }
        break;

      // 分享微信
      case R.id.tv_share_wechat:
        PreferenceUtil.putInt(this, "papa_share_type_wechat", 3);
        MobclickAgent.onEvent(this, "shareTrace", "wechat");
        shareAgent = new ShareHelper2(this);
        shareAgent.share(product, "weixinMiniProgram");
        closeShare();
        break;

      case R.id.tv_share_qq:
        PreferenceUtil.putInt(this, "papa_share_type_qq", 3);
        MobclickAgent.onEvent(this, "shareTrace", "qq");
        shareAgent = new ShareHelper2(this);
        shareAgent.share(product, "qq");
        closeShare();
        break;

      case R.id.tv_share_sms: {
        MobclickAgent.onEvent(this, "shareTrace", "sms");
        // Only the first phone returned goes into the smsto address, and an empty list leaves the
        // recipient blank; the message body is the product description followed by its share URL.
        List<String> phones = ContactDao.getInstance(this).getContactPhones("0");
        StringBuffer buffer = new StringBuffer();
        Iterator<String> it = phones.iterator();
        if (it.hasNext()) {
          buffer.append(it.next());
        }
        Uri smsToUri = Uri.parse("smsto:" + buffer.toString().trim());
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", product.getProductDesc() + product.getShareUrl());
        startActivity(intent);
        closeShare();
        break;
      }

      // Unlike the other share buttons, this one also hides the dimmed overlay.
      case R.id.tv_share_cancel:
        closeShare();
        transparent.setVisibility(View.GONE);
        break;

      //开启GPS
      case R.id.rl_no_gps:
        // With location on, tapping the banner repeats the runtime permission request from Android
        // M on; with location off, it opens the system location settings.
        Intent intent2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (isGpsEnable()) {
          if (currentapiVersion >= Build.VERSION_CODES.M) {
            // 检查运行时授权
            PermissionUtil.needPermission(this, 1018,
              "android.permission.ACCESS_FINE_LOCATION");
          }
        } else {
          startActivity(intent2);
        }

        break;

      case R.id.tv_warning:
        startWarnning("0");
        break;

      //自己定位处理
      case R.id.iv_locate:
        // Recenters at zoom 17 on whichever map view is currently visible.
        if (mvGaode.getVisibility() == View.VISIBLE) {
          map.moveCamera(CameraUpdateFactory.newLatLngZoom(gaodeLatLng, 17));
        } else if (mvGoogle.getVisibility() == View.VISIBLE) {
          if (mGoogleMap != null) {
            mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(googlelatLng, 17));
          }
        }
        break;

      //设置
      case R.id.rl_no_net:
        startActivity(new Intent(Settings.ACTION_SETTINGS));
        break;


      case R.id.tv_alarm:
        // Requires network; with it, the InputPwdActivity screen opens.
        if (!isNetworkEnable()) {
          //没网，提示
          showToast(getResources().getString(R.string.no_network_prompt1));
        } else {
          Analytics.getInstance().onEvent(this, "");
          Intent intent = new Intent(this, InputPwdActivity.class);
          intent.putExtra("", "");
          startActivity(intent);
        }
        break;

      case R.id.tv_share_trip:
        //       分享
        if (mvGaode.getVisibility() == View.VISIBLE) {
          map.moveCamera(CameraUpdateFactory.newLatLngZoom(gaodeLatLng, 17));
        } else if (mvGoogle.getVisibility() == View.VISIBLE) {
          if (mGoogleMap != null) {
            mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(googlelatLng, 17));
          }
        }
        Analytics.getInstance().onEvent(this, "\u9632\u62a4_\u5206\u4eab\u884c\u7a0b_\u70b9\u51fb");
        ShareDialogHelper shareHelper = new ShareDialogHelper(this);

        product = shareHelper.createWarningProduct();
        function.setVisibility(View.GONE);
        transparent.setVisibility(View.VISIBLE);
        if (AppHelper.isOverseasCountry(CounterActivity.this)) {
          shareHelper.showForeignWarningShare();
        } else {
          ObjectAnimator animatorTop = ObjectAnimator.ofFloat(llShareTop, "translationY",
            new float[]{0, llShareTop.getMeasuredHeight()});
          ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(llShareButton, "translationY",
            new float[]{0, -llShareButton.getMeasuredHeight()});
          AnimatorSet set = new AnimatorSet();
          set.playTogether(animatorTop, animatorBottom);
          set.setDuration(500);
          set.start();
        }
        break;

      case R.id.iv_sence:
        //添加位置逻辑
        Analytics.getInstance().onEvent(this, "");
        startActivity(new Intent(this, ProtectScenesActivity.class));
        break;

      case R.id.iv_remind:
        Analytics.getInstance().onEvent(this, "");
        tvRemindTip.setVisibility(View.GONE);
        // The event starts when the countdown would end, measured from page open. With an interval
        // of 1,800,000 ms, it starts 30 minutes after onCreate and ends 3,600,000 ms (one hour)
        // later. From Android M on, it is written only after calendar permission is granted under
        // code 1034.
        remindData = new CalendarBean();
        remindData.setTitle(getString(R.string.calendar_warning_title));
        remindData.setStart(remindtime + interval);
        remindData.setEnd(remindtime + interval + (60 * 60 * 1000));
        remindData.setDescription("http://safety.example/pc/index.html");
        remindData.setZone(TimeZone.getDefault());
        remindData.setRemindTime(5);
        if (currentapiVersion < Build.VERSION_CODES.M) {
          setCalendar(remindData);
        } else {
          PermissionUtil.needPermission(this, 1034,
            "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR");
        }
        break;

      case R.id.iv_flash_light://防护中_防狼手电筒
        Analytics.getInstance().onEvent(this, "3.2.0_\u9632\u62a4\u4e2d_\u9632\u72fc\u624b\u7535\u7b52");
        startActivity(new Intent(this, FlashLightActivity.class));
        break;
      case R.id.camouflage_call:
        Analytics.getInstance().onEvent(this, "\u9632\u62a4_\u4f2a\u88c5\u6765\u7535_\u70b9\u51fb");
        startActivity(new Intent(this, CamouflageCallActivity.class));
        break;
      case R.id.love_lock:
        //语音唤醒
        Analytics.getInstance().onEvent(this, "");
        getVoiceWakeSettingPop().show(this);
        break;
      default:
        break;
    }
  }

  /**
   * Reverses the opening slide and restores the middle controls; the overlay stays visible unless
   * the cancel button hid it.
   */
  private void closeShare() {
    ObjectAnimator animatorTop = ObjectAnimator.ofFloat(llShareTop, "translationY",
      new float[]{llShareTop.getMeasuredHeight(), 0});
    ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(llShareButton, "translationY",
      new float[]{-llShareButton.getMeasuredHeight(), 0});
    AnimatorSet set = new AnimatorSet();
    set.playTogether(animatorTop, animatorBottom);
    set.setDuration(500);
    set.start();
    function.setVisibility(View.VISIBLE);
  }

  /**
   * Stops and releases the player and nulls the field, so the repeated calls from completion,
   * onPause and onDestroy do nothing after the first.
   */
  private void stopMedia() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Facebook's callback manager sees every result first. For request codes 10103 and 10104, the
    // result then goes to Tencent with the share helper's listener, building a helper if none
    // exists.
    callbackManager.onActivityResult(requestCode, resultCode, intent);

    if (requestCode == 10103 || requestCode == 10104) {
      if (shareAgent == null) {
        shareAgent = new ShareHelper2(this);
      }
      Tencent.onActivityResultData(requestCode, resultCode, intent, shareAgent.getUiListener());
    }
  }

  // 防护中不响应返回键退出，只关闭弹窗
  @Override
  public void onBackPressed() {
    // An open popup takes priority and ends the press; otherwise an open voice-wake dialog is
    // dismissed.
    if (voiceWakeSettingPop != null && voiceWakeSettingPop.isShowing()) {
      voiceWakeSettingPop.dismissPop();
      return;
    }
    if (voiceWakeDialog != null && voiceWakeDialog.isDialogShowing()) {
      voiceWakeDialog.dismissDialog();
    }
  }

  /**
   * Handles the hardware warning trigger when it arrives as a new intent to this running activity,
   * mirroring hardwareWarningReceiver.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null && "warning".equals(intent.getStringExtra("hardwareType"))) {
      isHardware = true;
      startWarnning("2");
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    mvGoogle.onStart();
  }

  /**
   * On every return to the screen, enables location handling, asks the server for the warning
   * status again and refreshes the scene icon.
   */
  @Override
  protected void onResume() {
    super.onResume();
    isMapShow = true;
    mvGaode.onResume();
    mvGoogle.onResume();
    counterChecWarning();
    cheakScenes();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Location updates are ignored from here until the next onResume.
    isMapShow = false;
    mvGaode.onPause();
    mvGoogle.onPause();
    stopMedia();
    // The stopped decoy sound never completes, so its button is freed here.
    tvVoice.setClickable(true);
  }

  @Override
  protected void onStop() {
    super.onStop();
    mvGoogle.onStop();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mvGaode.onSaveInstanceState(outState);
    mvGoogle.onSaveInstanceState(outState);
  }

  /**
   * Undoes onCreate: clears the visible flag, stops location and the countdown, reports the dwell
   * time in seconds and unregisters both receivers. Listening is stopped only if the preference
   * says it is on, but the wake manager is released in either case.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    BaseApplication.getInstance().counterShowing = false;
    stopMedia();
    isMoveLocation = false;
    if (locationPaPa != null) {
      locationPaPa.stopLocating();
      locationPaPa = null;
    }
    mvGaode.onDestroy();
    mvGoogle.onDestroy();
    tvTime.cancel();
    //统计 页面停留时长
    time = System.currentTimeMillis() - time;
    Analytics.getInstance().onEventValue("", "", String.valueOf(time / 1000));
    unregisterReceiver(broadcastReceiver);
    unregisterReceiver(hardwareWarningReceiver);
    callbackManager = null;
    if (PreferenceUtil.getBoolean(BaseApplication.getInstance(), "isOpenVoiceWake", false)) {
      stopVoiceWake();
    }
    VoiceWakeManager.getInstance().release();
  }

  /**
   * The countdown reached zero. Notification 11 is removed, the screen wakes and an open
   * input-number screen is told by broadcast to close. Listening stops, and WarningActivity opens
   * in mode 11 with audio recording before this screen finishes.
   */
  @Override
  public void onFinish() {
    ActionManager.getInstance(CounterActivity.this).cancelNotification(11);
    AppHelper.wakeScreen(CounterActivity.this);
    if (PreferenceUtil.getBoolean(CounterActivity.this, "isInputNumberShow", false)) {
      Intent intentSend = new Intent();
      intentSend.setAction("com.minofen.papa.closeinputnumber");
      sendBroadcast(intentSend);
    }
    if (PreferenceUtil.getBoolean(BaseApplication.getInstance(), "isOpenVoiceWake", false)) {
      //防护中停止识别
      VoiceWakeManager.getInstance().stopWake();
    }
    Intent intent = new Intent(CounterActivity.this, WarningActivity.class);
    Bundle b = new Bundle();
    b.putInt("comeType", 11);
    b.putInt("mode", 11);
    b.putBoolean("isNeedAudioRecord", true);
    intent.putExtra("bundle", b);
    startActivity(intent);
    finish();
  }

  @Override
  public void onTick(long mill, String text) {
    // 剩余3分钟时 震动一次
    long time = mill / 1000;
    // Integer division means a tick anywhere from 180,000 to 180,999 ms counts as 180 seconds;
    // every tick also pushes its text into the notification.
    if (time == 180) {
      ActionManager.getInstance(CounterActivity.this).vibrate(11);
    }
    ActionManager.getInstance(CounterActivity.this).updateNotification(text);
  }

  @PermissionSuccess(requestCode = 1034)
  private void grantCalendarPermissionSuccess() {
    setCalendar(remindData);
  }

  @PermissionFail(requestCode = 1034)
  private void grantCalendarPersmissionFail() {
    showToast(getResources().getString(R.string.calendar_permision_failed));
  }

  /**
   * Shows the add dialog when the stored calendar warning id differs from the current warningId.
   * For the same warning, it only reports completion if the event already exists, and otherwise
   * offers the dialog again.
   */
  private void setCalendar(CalendarBean remindData) {
    if (!TextUtils.equals(PreferenceUtil.getString(this, "calendarWarningId", ""),
      PreferenceUtil.getString(this, "warningId", ""))) {
      showRemindDialog();
    } else if (VoiceWakeSettingHelper.isCalendarEventAdded(this, remindData)) {
      showToast(getString(R.string.help_calendar_remind_create_completed));
    } else {

      showRemindDialog();
    }
  }

  /**
   * Built once and reused: a showing dialog is left alone and a hidden one is resumed. Its confirm
   * button only dismisses, while onCancel2 adds remindData as a calendar event.
   */
  public void showRemindDialog() {
    if (remindDialog != null) {
      if (remindDialog.isDialogShowing()) {
        return;
      }
      remindDialog.resumeDialog();
      return;
    }

    remindDialog = new CDialog(this, new CDialog.DialogClickListener() {
      @Override
      public void onConfirm() {
        // 取消日程
        Analytics.getInstance().onEvent(CounterActivity.this, "3.8.1_\u65b0\u5efa\u65e5\u7a0b_\u53d6\u6d88\u65e5\u7a0b_\u70b9\u51fb");
        remindDialog.dismissDialog();
      }

      @Override
      public void onCancel2() {
        // 添加日程
        Analytics.getInstance().onEvent(CounterActivity.this, "3.8.1_\u65b0\u5efa\u65e5\u7a0b_\u6dfb\u52a0\u65e5\u7a0b_\u70b9\u51fb");
        remindDialog.dismissDialog();
        VoiceWakeSettingHelper.addCalendarEvent(CounterActivity.this, remindData);
      }
    });

    remindDialog.showTitleDialog(getString(R.string.create_remind_calendar_warning),
      getString(R.string.text_cancel2), getString(R.string.text_add));
  }

  /**
   * Same reuse pattern as showRemindDialog. onCancel2 sends the contacts and shows progress but
   * does not dismiss the dialog here.
   */
  private void showAutoShareContactDialog() {
    if (autoShareContactDialog != null) {
      if (autoShareContactDialog.isDialogShowing()) {
        return;
      }
      autoShareContactDialog.resumeDialog();
      return;
    }

    autoShareContactDialog = new CDialog(this, new CDialog.DialogClickListener() {
      @Override
      public void onConfirm() {
        autoShareContactDialog.dismissDialog();
      }

      @Override
      public void onCancel2() {
        ApiRequestSender.getInstance().modifyAutoShareContacts(dataMgr, autoShareContacts);
        showProgressDialog();
      }
    });

    autoShareContactDialog.showShareContacts(autoShareContacts);
  }

  /**
   * Unlike the other dialogs, a new one is built on every call. Type 1 reports that the feature is
   * suspended and type 2 that the device limit has been reached; any other type builds a dialog
   * without showing it.
   */
  public void showVoiceWakeDialog(int type) {
    voiceWakeDialog = new CDialog(this, new CDialog.DialogClickListener() {
      @Override
      public void onConfirm() {
        voiceWakeDialog.dismissDialog();
      }

      @Override
      public void onCancel2() {
        voiceWakeDialog.dismissDialog();
      }
    });
    if (type == 1) {
      voiceWakeDialog.showMessageDialog("功能暂停服务，语音求助开启失败",
        "");
    } else if (type == 2) {
      voiceWakeDialog.showMessageDialog("您绑定的设备数量已达上限，语音求助开启失败",
        "");
    }
  }

  /**
   * Reused like the other dialogs. Accepting it checks the voice limit for the current warningId
   * with isNeedShowPop cleared, so a successful check opens every voice-wake option without the
   * popup tip.
   */
  public void showVoiceWakeTipDialog() {
    if (voiceWakeTipDialog != null) {
      if (voiceWakeTipDialog.isDialogShowing()) {
        return;
      }
      voiceWakeTipDialog.resumeDialog();
      return;
    }

    voiceWakeTipDialog = new CDialog(this, new CDialog.DialogClickListener() {
      @Override
      public void onConfirm() {
        voiceWakeTipDialog.dismissDialog();
      }

      @Override
      public void onCancel2() {
        voiceWakeTipDialog.dismissDialog();
        showProgressDialog();
        isNeedShowPop = false;
        ApiRequestSender.getInstance().judgeVoiceLimit(dataMgr,
          PreferenceUtil.getString(CounterActivity.this, "warningId", ""));
      }
    });

    voiceWakeTipDialog.showNoticeDialog();
  }

  // 返回是否已处理该请求
  @Override
  public boolean callBack(int apiCode, int resultCode, String message, Object object) {
    switch (apiCode) {
      // Voice-wake status reply. Status "2" or "1" refuses with a toast and flips the popup switch
      // back; any other status, including none, opens listening. It also records the warningId
      // that onSwitchChanged compares to skip the server next time, and a status is cached only
      // when present.
      case 156:
        disMissProgressDialog();
        if (resultCode == 0) {
          VoiceWake voiceWake = (VoiceWake) object;
          String status = voiceWake.getVoiceWakeStatus();
          if (!TextUtils.isEmpty(status)) {
            PreferenceUtil.putString(this, "voiceWakeStatus", status);
          }
          if (TextUtils.equals(status, "2")) {
            showToast(getResources().getString(R.string.voice_wake_beyond));
            getVoiceWakeSettingPop().resetSwitch();
          } else if (TextUtils.equals(status, "1")) {
            showToast(getResources().getString(R.string.voice_wake_stop));
            getVoiceWakeSettingPop().resetSwitch();
          } else {
            //开启
            refreshVoiceWakeLayout(VOICE_WAKE_STATUS_OPEN);
            MobclickAgent.onEvent(this, "voiceWakeToggleButton", "countingPageOpen");
            startVoiceWake();
            if (isNeedShowPop) {
              getVoiceWakeSettingPop().showOpenTip();
            } else {
              PreferenceUtil.putBoolean(this, VoiceWakeConfig.voiceWakeOpenKey, true);
              VoiceWakeConfig.openAll();
              getVoiceWakeSettingPop().setOpened();
              isNeedShowPop = true;
            }
            PreferenceUtil.putString(this, "VoiceWakeSuccessWarningId",
              PreferenceUtil.getString(this, "warningId", ""));
          }
        } else {
          showToast(message);
          getVoiceWakeSettingPop().resetSwitch();
        }
        return true;

      // Account status reply. A lock of "1" means a warning is running: its id is stored, and when
      // no time remains and hardware did not start it, WarningActivity opens in mode 11. Otherwise
      // the session ends: related screens are told to close, warning state is cleared, uploading
      // stops, and the overseas or domestic main screen starts 500 ms later on the main thread.
      case 208:
        if (resultCode == 0) {
          if (object instanceof AccountStatus) {
            AccountStatus as = (AccountStatus) object;
            if ("1".equals(as.getLock())) {
              PreferenceUtil.putString(this, "warningId", as.getWarningId());

              long time = Long.valueOf(as.getRemain());
              if (time <= 0 && !isHardware) {
                Intent intent = new Intent(CounterActivity.this, WarningActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 11);
                bundle.putInt("comeType", 11);
                bundle.putBoolean("isNeedAudioRecord", true);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
              }
            } else {
              //没有求助
              Intent intentSend = new Intent();
              intentSend.setAction("com.minofen.papa.closeinputnumber");
              sendBroadcast(intentSend);
              Intent intentClose = new Intent();
              intentClose.setAction("com.minofen.papa.closecancelwarning");
              sendBroadcast(intentClose);

              PreferenceUtil.putString(this, "warningId", "");
              PreferenceUtil.putInt(this, "friendCheckCount", 0);
              PreferenceUtil.putBoolean(CounterActivity.this, "isClickNeedHelp", false);

              //需要停止上传
              BaseApplication.getInstance().stopUpload();

              android.os.Handler handler = new android.os.Handler(CounterActivity.this.getMainLooper());

              Runnable r = new Runnable() {
                @Override
                public void run() {
                  if (AppHelper.isOverseasCountry(CounterActivity.this)) {
                    intent = new Intent(CounterActivity.this, MainActivityOversea.class);
                  } else {
                    intent = new Intent(CounterActivity.this, MainActivity300.class);
                  }

                  startActivity(intent);
                }
              };

              handler.postDelayed(r, 500);
            }
          }
        } else {
          showToast(message);
        }
        return true;

      // A non-null contacts result is shown in the dialog and the once-only flag is set, which
      // stops onCreate from requesting the contacts again.
      case 172:
        if (resultCode == 0) {
          if (object != null) {
            autoShareContacts = (AutoShareContacts) object;
            showAutoShareContactDialog();
            //记录是否弹出
            PreferenceUtil.putBoolean(this, "isHasShowAutoShareContactDialog", true);
          }
        } else {
          showToast(message);
        }
        return true;

      // The server message is toasted on success and failure alike; an open contacts dialog is
      // dismissed only on success, and the progress dialog always.
      case 171:
        if (resultCode == 0) {
          showToast(message);
          if (autoShareContactDialog != null && autoShareContactDialog.isDialogShowing()) {
            autoShareContactDialog.dismissDialog();
          }
        } else {
          showToast(message);
        }
        disMissProgressDialog();
        return true;
      // Both codes share one handler, and only 109 vibrates.
      case 108:
        performRunWarning(resultCode, message, false);
        return true;
      case 109:
        performRunWarning(resultCode, message, true);
        return true;
      default:
        return false;
    }
  }

  /**
   * On success: vibrates if asked, stops listening, reports result 1 to the hardware side, opens
   * WarningActivity in mode 20, sets the warning flags and finishes. Code -4 fails silently and
   * other codes fail with a toast; both report 2 for hardware and clear is_warn. isHardware is
   * cleared in every case, so the next warning counts as manual unless flagged again.
   */
  private void performRunWarning(int resultCode, String message, boolean needVibrator) {
    disMissProgressDialog();
    if (resultCode == 0) {
      //手机震动

      if (needVibrator) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
          vibrator.vibrate(pattern, -1);
        }
      }
      boolean isOpen = PreferenceUtil.getBoolean(BaseApplication.getInstance(), "isOpenVoiceWake", false);
      if (isOpen) {
        //防护中停止识别
        VoiceWakeManager.getInstance().stopWake();
      }

      if (isHardware) {
        Intent intentOver = new Intent();
        intentOver.setAction("com.minofen.papa.warning.result");
        intentOver.putExtra("warningResult", 1);
        sendBroadcast(intentOver);
      }
      Intent intent = new Intent(this, WarningActivity.class);
      Bundle b = new Bundle();
      b.putInt("comeType", 11);
      b.putInt("mode", 20);
      b.putBoolean("isNeedAudioRecord", true);
      intent.putExtra("bundle", b);
      startActivity(intent);

      CacheDirs.create(CounterActivity.this);
      PreferenceUtil.putBoolean(CounterActivity.this, "isClickNeedHelp",
        true);
      MobclickAgent.onEvent(CounterActivity.this, "needHelp");

      PreferenceUtil.putBoolean(this, "is_warn", true);
      BaseApplication.getInstance().counterShowing = false;
      finish();
    } else if (resultCode == -4) {

      if (isHardware) {
        Intent intentOver = new Intent();
        intentOver.setAction("com.minofen.papa.warning.result");
        intentOver.putExtra("warningResult", 2);
        sendBroadcast(intentOver);
      }
      PreferenceUtil.putBoolean(CounterActivity.this, "is_warn", false);
    } else {
      showToast(message);
      if (isHardware) {
        Intent intentOver = new Intent();
        intentOver.setAction("com.minofen.papa.warning.result");
        intentOver.putExtra("warningResult", 2);
        sendBroadcast(intentOver);
      }
      PreferenceUtil.putBoolean(CounterActivity.this, "is_warn", false);
    }
    isHardware = false;
  }

  /**
   * Called from every onResume.
   */
  public void counterChecWarning() {
    ApiRequestSender.getInstance().checkWarning(dataMgr);
  }

  /**
   * Each detection of the wake word sends a critical-scene warning request through runWarningAlt
   * and shows progress.
   */
  public void startVoiceWake() {
    VoiceWakeManager.getInstance().startWake(new VoiceWakeListener(this) {
      @Override
      public void onWarningWord() {
        //开始求助
        WarningInfo warningInfo = new WarningInfo();
        warningInfo.setScene(PapaConstants.ProtectType.CRITICAL);
        ApiRequestSender.getInstance().runWarningAlt(dataMgr, warningInfo);
        showProgressDialog();
      }
    });
  }

  public void stopVoiceWake() {
    VoiceWakeManager.getInstance().stopWake();
  }

  /**
   * Created once. Turning the switch on reuses an earlier success when warningId matches
   * VoiceWakeSuccessWarningId, opening locally and showing the tip; otherwise it asks the server
   * about the current warningId. Turning it off greys nothing but sets the closed icon and stops
   * listening.
   */
  public VoiceWakeSettingPopup getVoiceWakeSettingPop() {
    if (voiceWakeSettingPop != null) return voiceWakeSettingPop;
    voiceWakeSettingPop = new VoiceWakeSettingPopup(this, new VoiceWakeSettingPopup.VoiceWakeSettingListener() {
      @Override
      public void onSwitchChanged(boolean b) {
        if (b) {

          String warningCachID = PreferenceUtil.getString(CounterActivity.this, "warningId", "");
          String warningVoiceSuccessID = PreferenceUtil.getString(CounterActivity.this, "VoiceWakeSuccessWarningId", "");
          if (TextUtils.equals(warningCachID, warningVoiceSuccessID)) {
            refreshVoiceWakeLayout(VOICE_WAKE_STATUS_OPEN);
            MobclickAgent.onEvent(CounterActivity.this, "voiceWakeToggleButton", "countingPageOpen");
            startVoiceWake();
            getVoiceWakeSettingPop().showOpenTip();
          } else {
            ApiRequestSender.getInstance().judgeVoiceLimit(dataMgr,
              PreferenceUtil.getString(CounterActivity.this, "warningId", ""));
            showProgressDialog();
          }

        } else {
          refreshVoiceWakeLayout(VOICE_WAKE_STATUS_CLOSE);
          MobclickAgent.onEvent(CounterActivity.this, "voiceWakeToggleButton", "countingPageClose");
          stopVoiceWake();
        }
      }


    });
    return voiceWakeSettingPop;
  }
}
