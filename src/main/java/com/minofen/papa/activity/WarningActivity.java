/*
 * Runs the screen shown while a warning is active: it wires the call, SMS and cancel buttons, and
 * uses the launch bundle to decide whether to start a fresh timed recording or resume a warning
 * started earlier. It also reacts to recording-status and close broadcasts, which showNoNetView
 * registers and onDestroy unregisters. A fresh start saves its start time and duration to
 * preferences, and a later launch without the recording flag compares the clock with those saved
 * values to choose its texts. Upload results update the status row through updateRecordStatus, and
 * an account-status reply with lock "0" clears the saved warning state and opens MainActivity.
 */
package com.minofen.papa.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.Logger;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.service.LocationHelper;
import com.minofen.papa.util.ConfirmDialog;
import com.minofen.papa.util.TimeUtils;
import com.minofen.papa.widget.DynamicService;
import com.minofen.papa.widget.RecordLine;
import com.minofen.papa.widget.RecordProgressDrawable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 预警界面
 *
 */
public class WarningActivity extends ZAActivityBase implements View.OnClickListener {

    /**
     * Receives message 0 when a fresh recording's duration has passed and message 1 when a resumed
     * warning's remaining time runs out; showNoNetView posts both.
     */
    Handler delayHandler = new TimerHandler(this);
    //关闭页面的广播接收者
    private BroadcastReceiver closeReceiver = new CloseReceiver(this);
    //录音状态更新广播
    private BroadcastReceiver statusReceiver = new RecordStatusReceiver(this);
    Runnable timeoutTask = new TimeoutRunnable(this);
    /**
     * Lets onResume skip the account-status query on the resume that directly follows onCreate.
     */
    private boolean firstResume = true;
    private LinearLayout alarmDescriptionLayout;
    private TextView text110;
    private TextView smsText110;
    private TextView singleText110;
    private AccountStatus accountStatus;
    private List<String> cityList;
    /**
     * Launch mode read from the bundle, defaulting to 10; 20 and 11 select recording durations of
     * 30000 and 60000 ms, and any other value selects 0.
     */
    private int mode;
    private boolean needAudioRecord;
    private RecordProgressDrawable progressDrawable;
    private TextView cancelWarningText;
    private LinearLayout haveSms110Layout;
    private LinearLayout noSms110Layout;

    /**
     * Created by startCountDown, then cancelled and set back to null by updateNoNetView from
     * onDestroy.
     */
    WarningCountDownTimer countDownTimer;
    ConfirmDialog errorDialog;

    String extraText;
    int extraCode;

    ImageView recordStatusIcon;

    TextView descriptionText;
    TextView audioTipText;
    private TextView countDownTipText;
    TextView countDownText;
    TextView recordStatusText;
    RecordLine recordLine;
    LinearLayout recordingLayout;
    RelativeLayout otherRecordLayout;
    private LinearLayout recordStatusLayout;
    RelativeLayout rootLayout;
    DynamicService dynamicService;
    /**
     * Set to true by registerReceivers, the only place in this class that assigns it.
     */
    boolean audioDenied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("---------CancelWarningActivity-----------onCreate---------------");
        // Called before super.onCreate, so the flag is already set when the base class's onCreate
        // runs.
        setIsRecordPage(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_warning);
        super.setNetReceiverEnabled(true);
        super.setLocationReceiverEnabled(true);
        doInitBar(false);
        // Views must be looked up here before showNoNetView changes their visibility and texts.
        updateNoGpsView();
        showNoNetView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CancelWarningActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化控件
     */
    private void updateNoGpsView() {
        // Marks the page as showing; onDestroy writes false to the same key.
        PrefsUtil.put(WarningActivity.this,"isCancelWarningShow",true);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_record_warning_page);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        audioTipText = (TextView) findViewById(R.id.tv_audio_tip);
        recordingLayout = (LinearLayout) findViewById(R.id.ll_recording);
        alarmDescriptionLayout = (LinearLayout) findViewById(R.id.ll_alarm_description);
        countDownTipText = (TextView) findViewById(R.id.tv_count_down_tip);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        recordLine = (RecordLine) findViewById(R.id.rl_record_wave);
        otherRecordLayout = (RelativeLayout) findViewById(R.id.ll_record_other);
        recordStatusText = (TextView) findViewById(R.id.tv_record_status);
        dynamicService = (DynamicService) findViewById(R.id.ds_dynamic_service);
        recordStatusLayout = (LinearLayout) findViewById(R.id.ll_record_status);
        recordStatusIcon = (ImageView) findViewById(R.id.iv_record_status);
        haveSms110Layout = (LinearLayout) findViewById(R.id.ll_have_sms_110);
        noSms110Layout = (LinearLayout) findViewById(R.id.ll_no_sms_110);
        text110 = (TextView) findViewById(R.id.tv_110);
        smsText110 = (TextView) findViewById(R.id.tv_sms_110);
        singleText110 = (TextView) findViewById(R.id.tv_single_110);
        cancelWarningText = (TextView) findViewById(R.id.tv_cancel_warning);
        text110.setOnClickListener(this);
        smsText110.setOnClickListener(this);
        singleText110.setOnClickListener(this);
        cancelWarningText.setOnClickListener(this);
        // Clicks on the status row go to the retry listener, but updateRecordStatus leaves the row
        // clickable only in the failed state 14.
        recordStatusLayout.setOnClickListener(new RetryUploadClickListener(WarningActivity.this));
    }

    /**
     * 根据参数初始化页面状态并注册广播
     */
    private void showNoNetView() {
        haveSms110Layout.setVisibility(View.GONE);
        alarmDescriptionLayout.setVisibility(View.GONE);
        // The SMS layouts start hidden and are shown only when the saved province equals an entry
        // of the city list; without a match only the layout without SMS stays visible.
        cityList = Arrays.asList(getResources().getStringArray(R.array.cityList));
        String province=PrefsUtil.getString(WarningActivity.this, "province");
        for (String city : cityList) {
            if(city.equals(province)){
                haveSms110Layout.setVisibility(View.VISIBLE);
                alarmDescriptionLayout.setVisibility(View.VISIBLE);
                noSms110Layout.setVisibility(View.GONE);
            }
        }

        // A missing bundle behaves like mode 10 without recording, which also sets the duration to
        // 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            mode = bundle.getInt("mode",10);
            needAudioRecord = bundle.getBoolean("isNeedAudioRecord",false);
        }else{
            mode = 10;
            needAudioRecord = false;
        }

        // The duration goes into a shared static field that hideNoNetView and the saved
        // warningDealTime read afterwards.
        if(mode == 20){
            PapaConstants.recordDuration = 30000;
        }else if(mode == 11){
            PapaConstants.recordDuration = 60000;
        }else{
            PapaConstants.recordDuration = 0;
        }

        if(needAudioRecord){
            //触发预警，首次录音
            if(PrefsUtil.getBoolean(this, "isFirstAudioRecord",true) && !PrefsUtil.getBoolean(this, "radio_isagree", false)){
                PrefsUtil.put(this, "isFirstAudioRecord",false);
                errorDialog = new ConfirmDialog(WarningActivity.this, new AudioTipListener(WarningActivity.this));
                errorDialog.show(getResources().getString(R.string.audio_tip_description),getResources().getString(R.string.i_know));
            }else {
                hideNoNetView();
            }
            // Message 0 is due 300 ms after the recording should end, e.g. 30300 ms for mode 20
            // and 300 ms for mode 10; it is queued even while the tip dialog is open.
            delayHandler.sendEmptyMessageDelayed(0, PapaConstants.recordDuration + 300);
            // Saving the start time and duration lets a later launch without the recording flag
            // work out how much of the warning is left.
            PrefsUtil.put(WarningActivity.this, "warningStartTime", Calendar.getInstance().getTimeInMillis());
            PrefsUtil.put(WarningActivity.this, "warningDealTime", PapaConstants.recordDuration);
        }else {
            // With nothing saved the start time is 0, so the elapsed time equals the whole clock
            // value and the after-recording branch is taken.
            long warningStartTime = PrefsUtil.get(WarningActivity.this, "warningStartTime", 0L );
            long warningDealTime = PrefsUtil.get(WarningActivity.this, "warningDealTime", 0).longValue();
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long delta = currentTime - warningStartTime;
            // Once the elapsed time passes the saved duration, the after-recording texts and mode
            // 1 are shown; otherwise message 1 is posted after the remaining ms.
            if((currentTime-warningStartTime) > warningDealTime) {
                dynamicService.setMode(1);
                descriptionText.setText(getResources().getString(R.string.audio_record_after_description));
                audioTipText.setText(getResources().getString(R.string.audio_record_after_tip));
                rootLayout.setBackgroundResource(R.color.warning_title_description_color_no_record);
            }else{
                dynamicService.setMode(0);
                descriptionText.setText(getResources().getString(R.string.receive_warning_description));
                audioTipText.setText(getResources().getString(R.string.receive_warning_tip));
                // For example, with a saved duration of 30000 ms and 12000 ms elapsed, message 1
                // arrives after 18000 ms.
                delayHandler.sendEmptyMessageDelayed(1, warningDealTime - delta);
            }
            recordingLayout.setVisibility(View.GONE);
            otherRecordLayout.setVisibility(View.VISIBLE);
            recordStatusLayout.setVisibility(View.GONE);
            dynamicService.start();
        }
        //注册录音状态广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minofen.papa.audio.recorder.status");
        registerReceiver(statusReceiver, filter);

        //注册关闭页面广播
        IntentFilter instantFilter = new IntentFilter();
        instantFilter.addAction("com.minofen.papa.closecancelwarning");
        registerReceiver(closeReceiver, instantFilter);
    }

    /**
     * 开始倒计时和录音
     */
    final void hideNoNetView()
    {
        // Starts the countdown before the recorder service and the wave animation, using the
        // duration chosen in showNoNetView; with a duration of 0 the timer still runs for 1000 ms.
        startCountDown(PapaConstants.recordDuration);
        startService(new Intent(this, AudioRecorderService.class));
        recordLine.start();
    }

    @Override
    protected void onResume() {
        if(firstResume){
            firstResume = false;
        }else{
            // Later resumes re-check the account only when the saved token is non-empty.
            if(!TextUtils.isEmpty(PrefsUtil.getString(WarningActivity.this, "token"))){
                ProtocolClient.getInstance().queryAccountStatus(protocolCallback);
            }
        }
        super.onResume();
        MobclickAgent.onPageStart("CancelWarningActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean handleProtocolResult(int requestId, int errorCode, String description, Object data) {
        boolean ret = true;

        switch (requestId) {
            case 113: {
                if (errorCode == 0) {
                    if(data != null) {
                        accountStatus = (AccountStatus) data;
                        // A lock value of "0" resets each saved warning key, flags the application
                        // as cleared and opens MainActivity; any other value, an error or a null
                        // result leaves the page unchanged.
                        if("0".equals(accountStatus.getLock())) {
                            PrefsUtil.put(WarningActivity.this, "is_warn", false);
                            PrefsUtil.put(WarningActivity.this, "warningId", "");
                            PrefsUtil.put(WarningActivity.this,"friendCheckCount", 0);

                            PrefsUtil.put(WarningActivity.this, "countEndTime", 0L);
                            PrefsUtil.put(WarningActivity.this, "totalCounterTime", 0L);
                            Logger.d("---------------清除行动 取消预警界面状态检查清除-------------------");
                            PrefsUtil.put(WarningActivity.this,"isClickNeedHelp",false);
                            BaseApplication.getInstance().setWarningCleared(true);
                            startActivity(new Intent(WarningActivity.this,MainActivity.class));
                        }
                    }
                }
            }
            break;
            // Request 120 reports an upload result: success shows status 13 with a toast, and
            // failure shows status 14 with the server's description.
            case 120:
                if (errorCode == 0) {
                    showToast("录音上传成功");
                    updateRecordStatus(13);
                } else {
                    updateRecordStatus(14);
                    showToast(description);
                }
                break;
            default:
                // Returning false for other request ids leaves them for other handling.
                ret = false;
                break;
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected void onDestroy() {
        Logger.d("---------CancelWarningActivity-----------onDestroy---------------");
        PrefsUtil.put(WarningActivity.this,"isCancelWarningShow",false);
        unregisterReceiver(closeReceiver);
        if (statusReceiver != null)
        {
            unregisterReceiver(statusReceiver);
        }
        // Stops any running countdown and drops the timer reference.
        updateNoNetView();
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // leaking its window.
        if(errorDialog != null && errorDialog.isShowing()){
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Switches the page to the recording-failed state. It marks audio as denied, replaces the
     * countdown tip, stops the wave and the recorder service, changes the background, and shows an
     * explanation dialog whose listener handles the dismissal.
     */
    public void registerReceivers() {
        audioDenied = true;
        countDownTipText.setText("录音权限未打开，录音异常");
        recordLine.stop();
        stopService(new Intent(this, AudioRecorderService.class));
        rootLayout.setBackgroundResource(R.color.warning_title_description_color_no_record);
        errorDialog = new ConfirmDialog(this, new AudioDenyListener(WarningActivity.this));
        errorDialog.show(getResources().getString(R.string.audio_deny_description), getResources().getString(R.string.i_know));
    }

    /**
     * Maps status codes to the upload row: 12 swaps the recording layout for the service layout in
     * mode 1 and shows a progress drawable that is created once and reused, 13 shows success and
     * 14 shows failure. Only 14 leaves the row clickable for a retry, and other codes change
     * nothing.
     */
    final void updateRecordStatus(int status)
    {
        switch (status) {
            case 12:
                dynamicService.setMode(1);
                recordingLayout.setVisibility(View.GONE);
                otherRecordLayout.setVisibility(View.VISIBLE);
                dynamicService.start();
                recordStatusText.setText("录音上传中");
                if(progressDrawable == null) {
                    progressDrawable = new RecordProgressDrawable(Color.parseColor("#FFFFFF"), 3.0F);
                }
                recordStatusIcon.setImageDrawable(progressDrawable);
                recordStatusLayout.setClickable(false);
                break;
            case 14:
                recordStatusText.setText("录音上传失败，点击重试");
                recordStatusIcon.setImageResource(R.mipmap.icon_record_fail);
                recordStatusLayout.setClickable(true);
                break;
            case 13:
                recordStatusText.setText("录音已上传");
                recordStatusIcon.setImageResource(R.mipmap.icon_record_success);
                recordStatusLayout.setClickable(false);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_110:
            case R.id.tv_single_110:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110"));
                startActivity(intent);
                break;
            case R.id.tv_sms_110:
                Uri uri = Uri.parse("smsto:12110");
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                // Uses the last fix from LocationHelper; a null fix or a nonzero error code falls
                // back, after a toast, to the text without an address.
                AMapLocation location = LocationHelper.getInstance(this).getLastLocation();
                if(location != null && location.getErrorCode() == 0){
                    intent.putExtra("sms_body", buildHelpMessage(location));
                    startActivity(intent);
                }else{
                    showToast("位置信息获取失败");
                    intent.putExtra("sms_body", hideNoGpsView());
                    startActivity(intent);
                }
                break;
            case R.id.tv_cancel_warning:
                // Cancelling needs a network connection; with one, the password screen opens and
                // this page is not finished.
                if(!isNetworkAvailable()){
                    showToast(getResources().getString(R.string.no_network_connect));
                }else{
                    startActivity(new Intent(WarningActivity.this, InputPwdActivity.class));
                }
                break;
        }
    }

    //组装短信内容
    private String buildHelpMessage(AMapLocation amapLocation) {
        // Builds the text from the user's saved name and number, the current time text, the fix's
        // address, and then the plea for help.
        StringBuffer description = new StringBuffer();
        description.append("求助，我(" + PrefsUtil.getString(WarningActivity.this,"menu_user_name") + "，" + "号码" + PrefsUtil.getString(WarningActivity.this,"menu_user_number") + ")" + TimeUtils.getCurrentTimeText());
        description.append("在" + amapLocation.getAddress() + "，");
        description.append("遇到危险，请求帮助。");
        return description.toString();
    }

    //位置获取失败时的短信内容
    private String hideNoGpsView() {
        // Same text as buildHelpMessage, but with a fixed unknown-area phrase in place of the
        // address and an ASCII comma before the number.
        StringBuffer description = new StringBuffer();
        description.append("求助，我(" + PrefsUtil.getString(WarningActivity.this,"menu_user_name") + ",号码" + PrefsUtil.getString(WarningActivity.this,"menu_user_number") + ")" + TimeUtils.getCurrentTimeText());
        description.append("在未知区域");
        description.append("遇到危险，请求帮助。");
        return description.toString();
    }

    public void startCountDown(int mMillis){
        // The timer runs for the duration plus 1000 ms and ticks every 1000 ms, e.g. 31000 ms with
        // a tick each second for a 30000 ms recording.
        countDownTimer = new WarningCountDownTimer(WarningActivity.this,mMillis+1000,1000L);
        countDownTimer.start();
    }

    //取消倒计时
    public void updateNoNetView() {
        // Does nothing when no timer exists, so repeated calls have no further effect.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
