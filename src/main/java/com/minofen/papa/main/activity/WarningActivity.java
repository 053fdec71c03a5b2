/*
 * Runs the screen shown while an alert is active. On creation it uploads the last known location
 * and reads the launch bundle. Depending on that bundle it either starts audio recording behind a
 * consent dialog and a permission request, with a countdown and timed step icons, or marks the
 * steps done at once. AudioRecordEvent messages from the event bus and network callbacks then
 * drive refreshView, which switches the recording panel between uploading, uploaded, upload-failed
 * and record-failed states; a failed upload keeps voicePath and duration so the panel can retry.
 * The buttons lead to password entry, a dialer with a region-specific emergency number, or an SMS
 * draft.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.audio.AudioRecordEvent;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.main.dialog.FragmentHintDialog;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.PhoneRegionUtil;
import com.minofen.papa.util.TimeUtil;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.location.LocationManager2;
import com.minofen.papa.util.ActionManager;
import com.minofen.papa.util.EventBusHelper;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.CircularProgressDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 取消预警界面
 */
public class WarningActivity extends ZAActivityBase implements View.OnClickListener, LocationManager2.LocationCallback {

    private RelativeLayout rlRecordStatus,rlAuto110;
    private ImageView rlRecordWave;
    private ImageView rlRecordWaveIn;
    private ImageView rlRecordWaveFirst;
    private TextView tvCancelWarning;
    private TextView tv110;
    private TextView tvCountDown;
    private TextView tvSms110;
    /**
     * comeType picks the analytics label in onClick (11, 12 or default). mode picks the countdown
     * length in initData. duration is the recording length taken from an upload-failure event and
     * resent on retry.
     */
    private int comeType, mode, duration;
    private TextView tvRecordStatus;
    /**
     * Holds the only live countdown; WarningCountDownTimer.onTick cancels any instance that is no
     * longer this field, so replacing or clearing it stops older timers.
     */
    private WarningCountDownTimer counterDownTimer;
    private ImageView ivRecordStatus;
    private TextView tvRecordLine;
    private Animation anim1;
    private Animation anim2;
    private Animation anim3;
    private ImageView ivException;
    private AccountStatus accountStatus;
    /**
     * Set only by a type-5 (upload failed) event; uploadRunnable refuses to retry while it is
     * empty.
     */
    private String voicePath;
    private CircularProgressDrawable circularProgressDrawable;
    private ImageView ivUploadProgress;
    private ImageView ivLocationUpload,ivNotifyContact;
    /**
     * Message 0 marks both the location and the contact step as done, and message 1 marks only the
     * location step. initData posts them only on the recording path, so with a 30 s deal time the
     * location tick appears after 3 s and both ticks after 30 s. onDestroy removes pending
     * messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ivLocationUpload.setImageResource(R.drawable.merge_selected_icon);
                    ivNotifyContact.setImageResource(R.drawable.merge_selected_icon);
                    break;
                case 1:
                    ivLocationUpload.setImageResource(R.drawable.merge_selected_icon);
                    break;
            }
        }
    };
    private ImageView ivWarningShield;
    /**
     * Read from the launch bundle; false when there is no bundle, which skips recording entirely.
     */
    private boolean isNeedAudioRecord;
    private LinearLayout llRecordLayout;
    /**
     * Gates the location callbacks so that a locate request opens at most one police dialog; set
     * again each time the overseas call button is pressed.
     */
    private boolean isShowCall =false;
    private LocationManager2 locationPaPa;
    private List<String> provinceList;
    private TextView tv110Desc;
    private CDialog permissonDenyTipDialog;
    private CDialog firstTipDialog;
    /**
     * Lets onResume skip the status check on the resume that directly follows onCreate, since the
     * screen has only just been opened.
     */
    private boolean isFirstLoad = true; //是否第一次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_warning_new);
        showActionBar(false);
        /** 注册事件 */
        EventBusHelper.getInstance().register(this);
        // initViews must run before initData, because initData changes the visibility and images
        // of the views it looks up.
        initViews();
        initData();
        // Sends the media-player callback broadcast when the screen opens; its receivers are
        // outside this class.
        stopMediaBroadCast();
        //记录位置数据
        List<LocationBean> locationDatas = new ArrayList<>();
        // Uploads only the single last known fix, stamped with the current time; when no fix
        // exists nothing is sent.
        LocationBean currentLocation = LocationServiceManager.getInstance().getCurrentLocation();
        if (currentLocation != null) {
            currentLocation.setTimestamp(TimeUtil.getCurrentTimestamp());
            locationDatas.add(currentLocation);
            ApiRequestSender.getInstance().uploadLocationsInService(dataMgr, locationDatas);
        }
        isShowCall=true;
        // The application-wide flag stays true while this screen exists and is reset in onDestroy.
        BaseApplication.getInstance().onGuideScreen = true;

    }

    private void initData() {
        if (AppHelper.isOverseasCountry(this)) {
            tv110.setText(getResources().getString(R.string.activity_home_warning_320_red_hot1));
        }else {
            tv110.setText(getResources().getString(R.string.activity_home_warning_340_red_hot1));
            // The SMS button and its description are shown only when the stored province equals
            // one entry of the resource array; a null or unknown province leaves them hidden.
            provinceList =  Arrays.asList(getResources().getStringArray(R.array.send_sms_110_province));
            String province=PreferenceUtil.getString(this,"province");
            for(String item: provinceList){
                if(item.equals(province)){
                    /** 显示短信 */
                    tv110Desc.setVisibility(View.VISIBLE);
                    tvSms110.setVisibility(View.VISIBLE);
                }
            }
            /** 重庆地区才显示  */
            String provCQ = "重庆市";
            // The auto-call row needs both the remote config value to be exactly "true" and the
            // stored province to match.
            if("true".equals(MobclickAgent.getConfigParams(this, "warning_cq_model")) && TextUtils.equals(province,provCQ)){
                rlAuto110.setVisibility(View.VISIBLE);
            }

        }
        Intent intent = getIntent();
        // Without the bundle, comeType keeps its default 0, so the default analytics labels are
        // used.
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            comeType = bundle.getInt("comeType");
            mode = bundle.getInt("mode", 10);
            isNeedAudioRecord = bundle.getBoolean("isNeedAudioRecord", false);
        } else {
            mode = 10;
            isNeedAudioRecord = false;
        }

        // 等待时间
        if (mode == 20) {
            // Deal time in ms is 30000 for mode 20, 60000 for mode 11, and 0 for every other mode,
            // including the default 10. With 0, handler message 0 fires at once and the countdown
            // runs for only 1 s.
            PapaConstants.warningDealTime = 1000 * 30;
        } else if (mode == 11) {
            PapaConstants.warningDealTime = 60 * 1000;
        } else {
            PapaConstants.warningDealTime = 0;
        }
        // 录音功能
        if (isNeedAudioRecord) {
            // Recording starts straight away when the first-run consent has already been shown or
            // the user has agreed before. Otherwise a one-time dialog is shown, and the flag is
            // cleared first so that the dialog never appears again.
            if (!PreferenceUtil.getBoolean(this, "isFirstAudioRecord", true) || PreferenceUtil.getBoolean(this, "radio_isagree", false)){
                // Below API 23 there is no runtime permission, so recording starts directly;
                // otherwise request code 1010 routes the result to grantMicPermissionSuccess or
                // grantMicPersmissionFail.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startAudioRecord();
                } else {
                    /** 防护-启动录音 */
                    PermissionUtil.needPermission(WarningActivity.this, 1010,
                            Manifest.permission.RECORD_AUDIO);
                }
            }else {
                PreferenceUtil.putBoolean(this, "isFirstAudioRecord", false);
                // Only onCancel2 acts here: it dismisses the dialog and then takes the same start
                // or permission path; onConfirm does nothing.
                firstTipDialog=new CDialog(this, new CDialog.DialogClickListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel2() {
                        firstTipDialog.dismissDialog();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            startAudioRecord();
                        } else {
                            /** 防护-启动录音 */
                            PermissionUtil.needPermission(WarningActivity.this, 1010,
                                    Manifest.permission.RECORD_AUDIO);
                        }
                    }
                });
                firstTipDialog.showMessageDialog(getResources().getString(R.string.qi_dong_yin_pin_yun_shou_pop_title),getResources().getString(R.string.qi_dong_yin_pin_yun_shou_pop_next));

            }
            handler.sendEmptyMessageDelayed(0, PapaConstants.warningDealTime);
            handler.sendEmptyMessageDelayed(1, 3000);
            // The start time and deal time are also saved to preferences, so code outside this
            // screen can read how long the alert has been running.
            PreferenceUtil.putLong(this, "warningStartTime", Calendar.getInstance().getTimeInMillis());
            PreferenceUtil.putInt(this, "warningDealTime", PapaConstants.warningDealTime);
        } else {
            // Without recording, the shield replaces the recording panel and both step icons are
            // marked at once instead of waiting for handler messages.
            ivWarningShield.setVisibility(View.VISIBLE);
            llRecordLayout.setVisibility(View.GONE);
            ivLocationUpload.setImageResource(R.drawable.merge_selected_icon);
            ivNotifyContact.setImageResource(R.drawable.merge_selected_icon);
            ActionManager.getInstance(this).performAction(1, "");
        }
        //声音广播监听注册
        IntentFilter audioRecorderFilter = new IntentFilter();
        audioRecorderFilter.addAction("com.minofen.papa.audio.recorder.status");
        // Both receivers are registered here and unregistered in onDestroy, so initData must run
        // exactly once per instance.
        registerReceiver(audioRecorderReceiver, audioRecorderFilter);
        // 注册广播监听
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.minofen.papa.closecancelwarning");
        // Receiving this action closes the screen through myReceiver.
        registerReceiver(myReceiver, mFilter);
    }

    private void initViews() {
        // Stays true for as long as the screen exists; onDestroy resets it to false.
        PreferenceUtil.putBoolean(this, "isCancelWarningShow", true);
        tv110Desc=findViewById(R.id.tv_jin_ji_lian_xi_ren_desc);
        llRecordLayout = (LinearLayout) findViewById(R.id.ll_record_layout);
        ivWarningShield = (ImageView) findViewById(R.id.iv_warning_shield);
        ivUploadProgress = (ImageView) findViewById(R.id.iv_upload_progress);
        rlRecordStatus = (RelativeLayout) findViewById(R.id.rl_record_status);
        tvCountDown = (TextView) findViewById(R.id.tv_count_down);
        rlRecordWave = (ImageView) findViewById(R.id.rl_record_wave);
        rlRecordWaveIn = (ImageView) findViewById(R.id.rl_record_wave_in);
        rlRecordWaveFirst = (ImageView) findViewById(R.id.rl_record_wave_first);
        tvRecordStatus = (TextView) findViewById(R.id.tv_record_status);
        tvRecordLine = (TextView) findViewById(R.id.tv_record_line);
        ivException = (ImageView) findViewById(R.id.iv_exception);
        /** 上传定位成功 */
        ivLocationUpload = (ImageView) findViewById(R.id.iv_step_one);
        /** 收集选中联系人信息 */
        ivNotifyContact = (ImageView) findViewById(R.id.iv_step_two);
        rlAuto110=findViewById(R.id.rl_call_110);
        ivRecordStatus = (ImageView) findViewById(R.id.iv_step_three);
        tv110 = (TextView) findViewById(R.id.tv_110);
        tvSms110 = (TextView) findViewById(R.id.tv_sms_110);
        tvCancelWarning = (TextView) findViewById(R.id.tv_cancel_warning);

        tv110.setOnClickListener(this);
        tvSms110.setOnClickListener(this);
        tvCancelWarning.setOnClickListener(this);
    }

    /**
     * 开始音频录制
     */
    private void startAudioRecord() {
        // Reached only after consent and, on API 23 and later, after the microphone permission is
        // granted. The countdown, service and animation start together, so the visible timer
        // follows the recording.
        startCounter(PapaConstants.warningDealTime);
        startService(new Intent(this, AudioRecorderService.class));
        startAnimation();
        ActionManager.getInstance(this).performAction(2, "");
    }

    /**
     * 开始动画效果
     */
    private void startAnimation() {
        tvRecordLine.setBackgroundColor(Color.parseColor("#44FFFFFF"));
        // Loads two opposite linear rotations for the wave rings and one alpha intro for the first
        // image.
        anim1 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        anim1.setInterpolator(new LinearInterpolator());
        anim2 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_reverse);
        anim2.setInterpolator(new LinearInterpolator());
        anim3 = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        anim3.setInterpolator(new LinearInterpolator());

        rlRecordWaveFirst.setVisibility(View.VISIBLE);
        rlRecordWaveFirst.setImageResource(R.drawable.merge_warning_audio_start_bg);
        // The alpha intro plays once on the first image; when it ends, it hands over to the two
        // counter-rotating wave images.
        anim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlRecordWaveFirst.setVisibility(View.GONE);
                rlRecordWave.setVisibility(View.VISIBLE);
                rlRecordWaveIn.setVisibility(View.VISIBLE);
                rlRecordWave.startAnimation(anim1);
                rlRecordWaveIn.startAnimation(anim2);
                rlRecordWaveFirst.clearAnimation();
                // The listener is removed before cancel, so the end callback cannot run a second
                // time.
                anim3.setAnimationListener(null);
                anim3.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlRecordWaveFirst.startAnimation(anim3);
    }

    /**
     * 倒计时计时器
     */
    public class WarningCountDownTimer extends CountDownTimer {

        public WarningCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A timer that is no longer the current field stops itself; this is how startCounter
            // and cancelTimer retire old timers.
            if (this != counterDownTimer) {
                cancel();
            } else {
                // startCounter adds 1000 ms, so the tick subtracts it again. For a 30000 ms deal
                // time the first tick sees about 31000 and shows 00:30.
                tvCountDown.setText(formatCountDown(millisUntilFinished - 1000));
            }
        }

        /**
         * Integer division drops the remainder, so 9500 ms shows 00:09. Any value under 1000,
         * including the negative ones from late ticks, gives 0 and shows 00:00.
         */
        private String formatCountDown(long millis) {
            long second = millis / 1000;
            return "00:" + (second == 0 ? "00" : String.format("%02d", second));
        }

        @Override
        public void onFinish() {
        }
    }

    public void startCounter(int dealTime) {
        // The extra 1000 ms makes the last visible whole second reach 00:00 before the timer ends.
        counterDownTimer = new WarningCountDownTimer(dealTime + 1000, 1000);
        counterDownTimer.start();
    }

    @Override
    public boolean callBack(int stateCode, int errorCode, String errorMessage, Object jsonObject) {
        // 113 carries the account status. The identity fields are always cached. Only when lock is
        // "0" are the alert preferences cleared, uploading stopped, and the overseas or domestic
        // main screen opened.
        if (stateCode == 113) {
            if (errorCode == 0 && jsonObject != null) {
                accountStatus = (AccountStatus) jsonObject;
                PreferenceUtil.putString(this, "user_realname", accountStatus.getRealname());
                PreferenceUtil.putString(this, "user_idCardNo", accountStatus.getIdCardNo());
                PreferenceUtil.putString(this, "user_certificationStatus", accountStatus.getCertificationStatus());
                if ("0".equals(accountStatus.getLock())) {
                    PreferenceUtil.putBoolean(this, "is_warn", false);
                    PreferenceUtil.putString(this, "warningId", "");
                    PreferenceUtil.putInt(this, "friendCheckCount", 0);
                    LogUtil.debug("---------------清除行动 取消预警界面状态检查清除-------------------");
                    PreferenceUtil.putLong(this, "countEndTime", 0);
                    PreferenceUtil.putLong(this, "totalCounterTime", 0);
                    /** 清除点击我需要帮助 */
                    PreferenceUtil.putBoolean(this, "isClickNeedHelp", false);
                    BaseApplication.getInstance().stopUpload();
                    if (AppHelper.isOverseasCountry(this)) {
                        Intent intent =new Intent(this,MainActivityOversea.class);
                        startActivity(intent);
                    }else {
                        startActivity(new Intent(this, MainActivity300.class));
                    }
                }
            }
            // Returning true tells the caller that this code was handled here.
            return true;
        } else if (stateCode == 120) {
            if (errorCode == 0) {
                showToast(getResources().getString(R.string.action_update_user_voice_success));
                refreshView(13);
                /** 录音上传成功之后不能点击 */
                rlRecordStatus.setClickable(false);
            } else {
                /** 录音上传报错 */
                refreshView(14);
                showToast(errorMessage);
                rlRecordStatus.setClickable(true);
                rlRecordStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.post(uploadRunnable);
                    }
                });
            }
            return true;
        } else if (stateCode == 119) {
            return true;
        }
        return false;
    }

    /**
     * Type 12 means uploading, 13 uploaded, 14 upload failed and 15 recording failed. Any other
     * value changes nothing.
     */
    private void refreshView(int type) {
        switch (type) {
            case 12:  //上传中
                tvRecordStatus.setText(getResources().getString(R.string.action_warning_activity_success_action3));
                // The progress drawable is created once and reused on every later upload attempt.
                if (null == circularProgressDrawable) {
                    circularProgressDrawable = new CircularProgressDrawable(Color.parseColor("#FFFFFF"), 3f);
                }
                ivUploadProgress.setImageDrawable(circularProgressDrawable);
                ivUploadProgress.setVisibility(View.VISIBLE);

                rlRecordStatus.setClickable(false);
                break;
            case 15:  //录音失败
                /** 录音失败了 */
                tvRecordStatus.setText(getResources().getString(R.string.action_warning_activity_success_action4));
                tvCountDown.setText(getResources().getString(R.string.action_warning_activity_success_action4));
                ivException.setVisibility(View.VISIBLE);
                recordFail();
                break;
            case 13://录音上传成功
                tvRecordStatus.setText(getResources().getString(R.string.action_warning_activity_success_action5));
                ivRecordStatus.setImageResource(R.drawable.merge_selected_icon);
                rlRecordStatus.setClickable(false);
                /** 隐藏上传失败按钮 */
                ivException.setVisibility(View.GONE);
                ivUploadProgress.setVisibility(View.GONE);

                tvCountDown.setText(getResources().getString(R.string.action_warning_activity_success_action6));
                break;
            case 14:   //录音上传失败
                // The HTML wraps the try-again text in a colour so it stands out from the failure
                // message.
                String textHtml = getResources().getString(R.string.action_warning_activity_success_action7) + "，<font color='#FFF499'>" + getResources().getString(R.string.try_again_later) + "</font>";
                tvRecordStatus.setText(Html.fromHtml(textHtml));
                ivException.setVisibility(View.VISIBLE);
                rlRecordStatus.setClickable(true);
                // The failed state is the only one that makes the panel clickable, and a click
                // schedules a new upload on the handler.
                rlRecordStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.post(uploadRunnable);
                    }
                });
                tvCountDown.setText(getResources().getString(R.string.action_warning_activity_success_action8));
                ivRecordStatus.setImageResource(R.drawable.merge_warning_audio_error);
                ivUploadProgress.setVisibility(View.GONE);
                break;
        }
    }

    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
                // Retrying needs the path from a failed-upload event; without it the user only
                // gets a toast and no request is sent.
                if (!TextUtils.isEmpty(voicePath)) {
                    ApiRequestSender.getInstance().uploadVoice(dataMgr, voicePath, duration);
                    refreshView(12);
                } else {
                    showToast(getResources().getString(R.string.action_upload_voice_local));
                }
            }
    };

    /**
     * 录音失败的方法.
     */
    private void recordFail() {
        // Sets the failure visuals: the line is dimmed, all wave animations stop, and the first
        // image shows the error background.
        tvRecordLine.setBackgroundColor(Color.parseColor("#22FFFFFF"));
        /** 停止动画 */
        rlRecordWave.clearAnimation();
        rlRecordWaveIn.clearAnimation();
        rlRecordWaveFirst.clearAnimation();

        // The listener is cleared before cancel, so cancelling the intro cannot trigger its end
        // handler and bring the rotating waves back after a failure.
        if (anim3 !=null && anim3.hasStarted()){
            anim3.setAnimationListener(null);
            anim3.cancel();
        }
        rlRecordWaveIn.setVisibility(View.GONE);
        rlRecordWave.setVisibility(View.GONE);
        rlRecordWaveFirst.setVisibility(View.VISIBLE);
        rlRecordWaveFirst.setImageResource(R.drawable.merge_warning_audio_error_bg);
    }

    /**
     * The empty body makes the back button do nothing, so the screen can only be left through its
     * own actions or the close broadcast.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        // From the second resume on, the warning status is checked again whenever a token is
        // stored; the very first resume skips the check.
        if (!isFirstLoad) {
            if (!TextUtils.isEmpty(PreferenceUtil.getString(this, "token"))) {
                ApiRequestSender.getInstance().checkWarningAlt3(dataMgr);
            }
        } else {
            isFirstLoad = false;
        }
        super.onResume();
        MobclickAgent.onPageStart("CancelWarningActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CancelWarningActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup. Both receivers are unregistered, the timer is stopped, open
        // dialogs are dismissed, locating is stopped, and the event bus subscription is removed.
        PreferenceUtil.putBoolean(this, "isCancelWarningShow", false);

        unregisterReceiver(myReceiver);
        if (audioRecorderReceiver != null) {
            unregisterReceiver(audioRecorderReceiver);
        }
        cancelTimer();
        if (firstTipDialog!=null&&firstTipDialog.isDialogShowing()){
            firstTipDialog.dismissDialog();
        }
        if (permissonDenyTipDialog!=null&&permissonDenyTipDialog.isDialogShowing()){
            permissonDenyTipDialog.dismissDialog();
        }
        if (locationPaPa!=null){               //定位任务取消
            locationPaPa.stopLocating();
            locationPaPa=null;
        }
        EventBusHelper.getInstance().unregister(this);
        // Removing pending messages stops the handler from updating step icons after the views are
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Clearing the flag afterwards means any late location callback opens no dialog.
        isShowCall=false;
        BaseApplication.getInstance().onGuideScreen = false;
    }

    /**
     * 接收广播关闭取消预警界面
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.debug("--cancelwarningactivity-----myReceiver-----收到广播了-----------");
            // Stops the application's ongoing upload before the screen closes.
            BaseApplication.getInstance().stopUpload();
            WarningActivity.this.finish();
        }
    };

    /**
     * 录音状态广播
     */
    private BroadcastReceiver audioRecorderReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only logs the recording status; it does not change any state.
            LogUtil.debug("--audioRecorderReceiver-----myReceiver-----收到广播了-----------");
        }
    };

    private void stopMediaBroadCast() {
        Intent mediaCallBackIntent = new Intent();
        mediaCallBackIntent.setAction("com.minofen.papa.mediaplayerCallback");
        sendBroadcast(mediaCallBackIntent);
    }

    public void cancelTimer() {
        if (this.counterDownTimer != null) {
            counterDownTimer.cancel();
            // Clearing the field also makes any tick from this timer that is still queued cancel
            // itself.
            counterDownTimer = null;
        }
    }

    /**
     * 事件接收回调
     */
    @Subscribe
    public void handlerEvent(AudioRecordEvent event) {

        // Type 2 means permission was denied. Type 6 sets the uploading state and then the failure
        // visuals. Type 3 means upload success. Type 5 means upload failure and keeps the path and
        // duration for a retry. Type 4 means recording failure. Other types change nothing on
        // screen.
        int type = event.type;
        if (type == 2) {
            onPermissionDeny();
            MobclickAgent.onEvent(this, "audioRecord", "deny");
        } else {
            if (type == 6) {
                refreshView(12);
                recordFail();
            } else if (type == 3) {
                /** 成功 */
                refreshView(13);
                MobclickAgent.onEvent(this, "audioRecord", "uploadSuccess");
            } else if (type == 5) {
                /** 上传失败 */
                voicePath = event.voicePath;
                duration = event.duration;
                refreshView(14);
                MobclickAgent.onEvent(this, "audioRecord", "uploadFail");

            } else if (type == 4) {
                /** 录音失败 */
                refreshView(15);
                MobclickAgent.onEvent(this, "audioRecord", "recordFail");
            }
        }
        // Every event, whatever its type, ends with action 1.
        ActionManager.getInstance(this).performAction(1, "");

    }

    public void onPermissionDeny() {
        // Stops the countdown, shows the no-permission texts and failure visuals, and stops the
        // recorder service.
        cancelTimer();
        tvCountDown.setText(getResources().getString(R.string.no_record_permisson_tip));
        tvRecordStatus.setText(getResources().getString(R.string.no_record_permisson_status));
        ivException.setVisibility(View.VISIBLE);
        recordFail();
        stopService(new Intent(this, AudioRecorderService.class));

        // The tip dialog is built once. Later denials only re-show it if it is hidden, so at most
        // one copy is visible.
        if (permissonDenyTipDialog != null) {
            if (!permissonDenyTipDialog.isDialogShowing()) {
                permissonDenyTipDialog.resumeDialog();
            }
        } else {
            permissonDenyTipDialog = new CDialog(this, new CDialog.DialogClickListener() {
                @Override public void onConfirm() {

                }

                @Override public void onCancel2() {
                    permissonDenyTipDialog.dismissDialog();
                }
            });
            permissonDenyTipDialog.showMessageDialog(getResources().getString(R.string.record_askFor), getResources().getString(R.string.qi_dong_yin_pin_yun_shou_pop_next));
        }
    }

    /**
     * PermissionUtil calls this when request 1010 is granted, which is the only path to recording
     * on API 23 and later.
     */
    @PermissionSuccess(requestCode = 1010)
    private void grantMicPermissionSuccess() {
        startAudioRecord();
    }

    /**
     * A refused request 1010 gets the same handling as a type-2 event: denial UI, an analytics
     * event and action 1.
     */
    @PermissionFail(requestCode = 1010)
    private void grantMicPersmissionFail() {
        onPermissionDeny();
        MobclickAgent.onEvent(this, "audioRecord", "deny");
        ActionManager.getInstance(this).performAction(1, "");
    }

    /**
     * Passes every result to PermissionUtil, which calls the methods annotated with the matching
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 把运行时权限处理逻辑转给PermissionUtil
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The region string is chosen by error code. 10001 uses a fixed China code. 10002
     * reverse-geocodes the GSM coordinates and uses the first entry in allRegions that contains
     * the first address's country code. Every other case falls back to the device country ISO.
     */
    @Override public void onPaPaLocationChanged(int errorCode, AMapLocation location, Location gsmLocation) {
        if (isShowCall){
            String areaCode;
            if(errorCode == 10001){
                areaCode ="3166-2:CN";
                callPolice(areaCode);
            }else if(errorCode == 10002){
                List<Address> mList = AppHelper.getAddressList(gsmLocation.getLatitude(),gsmLocation.getLongitude());
                // A null or empty geocoder result falls back to the device country.
                if(mList==null||mList.size()==0){
                    areaCode = AppHelper.getCountryIso(WarningActivity.this);
                    callPolice(areaCode);
                }else {
                    Address address=mList.get(0);
                    if(!TextUtils.isEmpty(address.getCountryCode())){
                        // The first region containing the code wins and the method returns at
                        // once. With no match the device country is used.
                        for (String item : PhoneRegionUtil.getInstance().allRegions) {
                            if(item.contains(address.getCountryCode())){
                                areaCode=item;
                                callPolice(areaCode);
                                return;
                            }
                        }
                        areaCode = AppHelper.getCountryIso(WarningActivity.this);
                        callPolice(areaCode);
                    }else {
                        areaCode = AppHelper.getCountryIso(WarningActivity.this);
                        callPolice(areaCode);
                    }
                }
            }else {
                areaCode = AppHelper.getCountryIso(WarningActivity.this);
                callPolice(areaCode);
            }
            isShowCall =false;
        }
    }

    /**
     * If locating fails while a dialog is still wanted, the device country picks the emergency
     * number.
     */
    @Override public void onPaPaLocationFailed(int errorCode) {
        if (isShowCall){
            String areaCode = AppHelper.getCountryIso(WarningActivity.this);
            callPolice(areaCode);
            isShowCall =false;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_warning:
                /**
                 * 取消预警
                 */
                if (comeType == 11) {
                    Analytics.getInstance().onEvent(this, "防护_我安全了_点击");
                } else if (comeType == 12) {
                    Analytics.getInstance().onEvent(this, "一键_我安全了_点击");
                } else {
                    Analytics.getInstance().onEvent(this, "默认_我安全了_点击");
                }

                // Cancelling the alert needs network access; without it only a toast is shown.
                if (isNetworkEnable()) {
                    Intent intent = new Intent(this, InputPwdActivity.class);
                    intent.putExtra("goToType", "一键求助");
                    startActivity(intent);
                } else {
                    showToast(getResources().getString(R.string.unable_cancel_warning));
                }

                break;
            case R.id.tv_110:
                // The overseas build locates first and then opens the police dialog from the
                // callbacks. The domestic build opens the dialer with 110 directly. ACTION_DIAL
                // only fills in the number; it does not place the call.
                if (AppHelper.isOverseasCountry(this)) {
                    Analytics.getInstance().onEvent(this, "海外版_报警电话");
                    isShowCall=true;
                    // The locator is created on first use and kept, so repeated presses reuse it
                    // until onDestroy stops it.
                    if (locationPaPa ==null) {
                        locationPaPa =new LocationManager2(true);
                    }
                    locationPaPa.locate(this);
                }else {
                    if (comeType == 11) {
                        Analytics.getInstance().onEvent(this, "防护_电话110_点击");
                    } else if (comeType == 12) {
                        Analytics.getInstance().onEvent(this, "一键_电话110_点击");
                    } else {
                        Analytics.getInstance().onEvent(this, "默认_电话110_点击");
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + 110));
                    startActivity(intent);
                }
                break;
            case R.id.tv_sms_110:


                if (comeType == 11) {
                    Analytics.getInstance().onEvent(this, "防护_短信110_点击");
                } else if (comeType == 12) {
                    Analytics.getInstance().onEvent(this, "一键_短信110_点击");
                } else {
                    Analytics.getInstance().onEvent(this, "默认_电话110_点击");
                }
                // 短信求助12110
                Uri uri = Uri.parse("smsto:" + 12110);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                // With a known fix the SMS contains the address. Without one the user sees a
                // toast, and the draft says the area is unknown. In both cases the SMS app opens.
                LocationBean location = LocationServiceManager.getInstance().getCurrentLocation();
                if (location != null) {
                    String numMsg = getHelpMsg(location);
                    sendIntent.putExtra("sms_body", numMsg);
                    startActivity(sendIntent);
                } else {
                    // 没有定位成功的时候进行提示
                    showToast(getResources().getString(R.string.location_not_success));
                    sendIntent.putExtra("sms_body", getLocalHelpMsg());
                    startActivity(sendIntent);
                }

                break;
        }
    }

    /**
     * Builds the message from the stored name and mobile, the current time text and the fix's
     * address. Missing preferences go in as whatever getString returns.
     */
    private String getHelpMsg(LocationBean location) {
        StringBuffer helpString = new StringBuffer();
        String name = PreferenceUtil.getString(this, "user_name");
        String number = PreferenceUtil.getString(this, "user_mobile");
        helpString.append("求助，我(" + name + "，号码" + number + ")" + TimeUtil.getCurrentTimeText());
        helpString.append("在" + location.getAddress() + "，");
        helpString.append("遇到危险，请求帮助。");
        return helpString.toString();
    }

    /**
     * Same text as getHelpMsg, with a fixed unknown-area phrase in place of the address.
     */
    private String getLocalHelpMsg() {
        StringBuffer helpString = new StringBuffer();
        String name = PreferenceUtil.getString(this, "user_name");
        String number = PreferenceUtil.getString(this, "user_mobile");
        helpString.append("求助，我(" + name + ",号码" + number + ")" + TimeUtil.getCurrentTimeText());
        helpString.append("在未知区域");
        helpString.append("遇到危险，请求帮助。");
        return helpString.toString();
    }

    /**
     * 拨打报警电话
     * @param countryCode
     */
    private void callPolice(String countryCode){
        // Dialog type 2 receives the region string. Action 3 opens the police-number settings.
        // Action 2 dials the emergency number for the region that the dialog passes back as data.
        FragmentHintDialog.newInstance(2, countryCode, new FragmentHintDialog.HintCallback() {
            @Override
            public void onHint(int act, Object data) {
                if(act == 3){ //跳转报警电话设置
                    Intent intent = new Intent(WarningActivity.this, PhonePoliceActivity.class);
                    startActivity(intent);
                } else if(act == 2){ //拨打报警电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneRegionUtil.getEmergencyNumber((String)data)));
                    startActivity(intent);
                }
            }
        }).show(getSupportFragmentManager(), "FragmentHintDialog");
    }
}
