/*
 * Drives the full-screen warning page shown while an alarm is active. onCreate builds the views,
 * then initData chooses between a voice-recording panel and an animation panel. It also shows
 * SMS-to-110 controls only for provinces in a resource list, and registers two broadcast receivers
 * that onDestroy unregisters. Server results come back through onServiceCallback: a warning-status
 * check can clear the stored alarm state and jump to IndexActivity, and a voice-upload result
 * switches the clock view's mode. onClick shares the upload retry state (mode, file path, touch
 * point) with that callback, and either finishes with RESULT_OK or opens InputPwdActivity to
 * cancel.
 */
package com.minofen.papa.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.datamanager.IServiceDataMgr.EventID;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.service.TrackService;
import com.minofen.papa.widget.AudioRecorderView;

import java.util.Arrays;
import java.util.List;

public class CancelWarningActivity extends ZAActivityBase implements View.OnClickListener {
    /**
     * Lets onResume skip the status check on the resume that directly follows onCreate.
     */
    private boolean firstResume = true;
    private boolean needAudioRecord;
    /**
     * Registered in initData for the "closecancelwarning" action and always unregistered in
     * onDestroy.
     */
    private BroadcastReceiver closePageReceiver = new ClosePageReceiver(this);
    private AccountStatus accountStatus;

    private RelativeLayout alarmAnimLayout;
    private LinearLayout noSmsLayout;
    private TextView singleCall110View;
    CDialog noticeDialog;

    private RelativeLayout audioRecorderLayout;
    AudioRecorderView audioRecorderView;
    TextView descriptionView;
    /**
     * Path and duration sent by the retry branch of onClick; an empty path blocks the upload and
     * shows a toast instead.
     */
    String audioFilePath;
    int audioDuration;
    /**
     * Point tested with isInClickArea when the clock view is clicked, so only taps inside its
     * click area trigger a retry.
     */
    float touchX;
    float touchY;
    /**
     * Can be set to null by the cancel branch of onClick after being unregistered there, which is
     * why onDestroy null-checks it.
     */
    private BroadcastReceiver audioStatusReceiver = new AudioStatusReceiver(this);

    private LinearLayout alarmDescriptionLayout;
    private LinearLayout haveSmsLayout;
    private TextView call110View;
    private TextView smsView;
    private List<String> cityList;

    private TextView cancelWarningView;
    /**
     * Read from the launch bundle; chooses between returning RESULT_OK to the caller and opening
     * InputPwdActivity.
     */
    private boolean isInputPwdActivityJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log("---------CancelWarningActivity-----------onCreate---------------");
        supportNewStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_warning);
        // Keeps the screen on and shows the page above the lock screen, so the warning stays
        // visible on a locked device.
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setShowWhenLocked(true);
        this.showActionBar(false);
        this.initViews();
        this.initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CancelWarningActivity");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        // Paired with the false written in onDestroy, so this stored flag is true only while this
        // page exists.
        PreferenceUtil.put(this, "isCancelWarningShow", true);
        alarmAnimLayout = (RelativeLayout) this.findViewById(R.id.rl_alarm_anim);
        audioRecorderLayout = (RelativeLayout) this.findViewById(R.id.rl_audio_recorder);
        alarmDescriptionLayout = (LinearLayout) this.findViewById(R.id.ll_alarm_description);
        descriptionView = (TextView) this.findViewById(R.id.tv_description);
        audioRecorderView = (AudioRecorderView) this.findViewById(R.id.arv_clock);
        haveSmsLayout = (LinearLayout) this.findViewById(R.id.ll_have_sms_110);
        noSmsLayout = (LinearLayout) this.findViewById(R.id.ll_no_sms_110);
        call110View = (TextView) this.findViewById(R.id.tv_110);
        smsView = (TextView) this.findViewById(R.id.tv_sms_110);
        singleCall110View = (TextView) this.findViewById(R.id.tv_single_110);
        cancelWarningView = (TextView) this.findViewById(R.id.tv_cancel_warning);

        call110View.setOnClickListener(this);
        smsView.setOnClickListener(this);
        singleCall110View.setOnClickListener(this);
        cancelWarningView.setOnClickListener(this);
    }

    private void initData() {
        // Starts in the no-SMS state; the loop below switches to the SMS layouts only on an exact
        // match of the stored province. A missing province never equals an entry, so the no-SMS
        // layout stays.
        haveSmsLayout.setVisibility(View.GONE);
        alarmDescriptionLayout.setVisibility(View.GONE);

        cityList = Arrays.asList(getResources().getStringArray(R.array.send_sms_110_province));

        String sendCity = PreferenceUtil.getString(this, "province");
        for (String city : cityList) {
            if (city.equals(sendCity)) {
                haveSmsLayout.setVisibility(View.VISIBLE);
                alarmDescriptionLayout.setVisibility(View.VISIBLE);
                noSmsLayout.setVisibility(View.GONE);
            }
        }

        // The launching intent must carry a "bundle" extra; both flags default to false when their
        // keys are absent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        needAudioRecord = bundle.getBoolean("isNeedAudioRecord", false);
        isInputPwdActivityJump = bundle.getBoolean("isInputPwdActivityJump", false);

        if (needAudioRecord) {
            alarmAnimLayout.setVisibility(View.GONE);
            audioRecorderLayout.setVisibility(View.VISIBLE);

            descriptionView.setText(getResources().getString(R.string.please_say_word));

            // Defaults to true, so the tip appears on the first recording only. The flag is
            // written false before the dialog shows, so the tip won't reappear even if the dialog
            // is dismissed without its button; in that branch recording is not started here.
            boolean needShowAudioTip = PreferenceUtil.getBoolean(this, "isFirstAudioRecord", true);
            if (needShowAudioTip) {
                PreferenceUtil.put(this, "isFirstAudioRecord", false);
                noticeDialog = new CDialog(this, new FirstAudioTipCallback(this));
                noticeDialog.showSingleButtonDialog(getResources().getString(R.string.audio_tip_description));
            } else {
                startAudioRecord();
            }
            audioRecorderView.setOnClickListener(this);
            audioRecorderView.setOnTouchListener(new AudioTouchListener(this));
        } else {
            audioRecorderLayout.setVisibility(View.GONE);
            alarmAnimLayout.setVisibility(View.VISIBLE);

            descriptionView.setText(getResources().getString(R.string.receive_warning));
        }

        // Both receivers are registered in either mode, matching the unregister calls in
        // onDestroy.
        IntentFilter audioRecorderStatusFilter = new IntentFilter();
        audioRecorderStatusFilter.addAction("com.minofen.papa.audio.recorder.status");
        this.registerReceiver(audioStatusReceiver, audioRecorderStatusFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minofen.papa.closecancelwarning");
        this.registerReceiver(closePageReceiver, filter);
    }

    /**
     * Puts the clock view into its timing mode and starts its timer before launching
     * AudioRecorderService, so the countdown is running when recording begins.
     */
    final void startAudioRecord() {
        audioRecorderView.setShowTimeMode(11);
        audioRecorderView.startTiming(30);

        Intent intent = new Intent(this, AudioRecorderService.class);
        this.startService(intent);
    }

    @Override
    protected void onResume() {
        // On later resumes, for example returning from the dialer or InputPwdActivity, asks the
        // server whether the warning was lifted, but only when a login token is stored.
        if (!firstResume) {
            if (!TextUtils.isEmpty(PreferenceUtil.getString(this, "token"))) {
                serviceDataMgr.checkCancelWarning();
            }
        } else {
            firstResume = false;
        }

        super.onResume();
        MobclickAgent.onPageStart("CancelWarningActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onServiceCallback(EventID eventId, int errorCode, String errorMessage, Object objResult) {
        switch (eventId) {
            case CANCEL_WARNING_CHECK_WARNING:
                if (errorCode == 0 && objResult != null) {
                    accountStatus = (AccountStatus) objResult;
                    // A lock value of "0" means the alarm is over here: the stored countdown end,
                    // total time and action are reset, the help flag is cleared, the application
                    // is told a cancel is needed, and IndexActivity is opened.
                    if ("0".equals(accountStatus.getLock())) {
                        //清除行动
                        PreferenceUtil.put(this, "countEndTime", (long) 0);
                        PreferenceUtil.put(this, "totalCounterTime", (long) 0);
                        PreferenceUtil.put(this, "whatToDo", PapaConstants.DEFAULT_WHAT_TO_DO);

                        LogUtil.log("---------------清除行动 取消预警界面状态检查清除-------------------");
                        PreferenceUtil.put(this, "isClickNeedHelp", false);
                        BaseApplication.getInstance().setNeedCancelWarning(true);

                        Intent indexIntent = new Intent(this, IndexActivity.class);
                        this.startActivity(indexIntent);
                    }
                }
                break;
            // Success moves the clock to mode 13. Failure sets mode 14, which is the only mode in
            // which the arv_clock branch of onClick allows a retry.
            case UPLOAD_VOICE:
                if (errorCode == 0) {
                    showToast("录音上传成功");
                    audioRecorderView.setShowTimeMode(13);
                } else {
                    audioRecorderView.setShowTimeMode(14);
                    showToast(errorMessage);
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back is disabled while the warning is shown.
    }

    @Override
    protected void onDestroy() {
        LogUtil.log("---------CancelWarningActivity-----------onDestroy---------------");
        PreferenceUtil.put(this, "isCancelWarningShow", false);

        // closePageReceiver is always registered, so it is unregistered unconditionally; the audio
        // receiver is skipped if the cancel path already released it.
        this.unregisterReceiver(closePageReceiver);
        if (audioStatusReceiver != null) {
            this.unregisterReceiver(audioStatusReceiver);
        }
        if (audioRecorderView != null) {
            audioRecorderView.stopTiming();
        }
        if (noticeDialog != null && noticeDialog.isDialogShowing()) {
            noticeDialog.dismissDialog();
        }

        super.onDestroy();
    }

    /**
     * Reverts the page to the non-recording state: stops the timer, stops the recorder service,
     * restores the warning text, and explains the denial in a single-button dialog.
     */
    public void onAudioDenied() {
        audioRecorderView.stopTiming();
        audioRecorderView.setShowTimeMode(15);

        Intent intent = new Intent(this, AudioRecorderService.class);
        this.stopService(intent);

        descriptionView.setText(getResources().getString(R.string.receive_warning));

        noticeDialog = new CDialog(this, new AudioDenyCallback(this));
        noticeDialog.showSingleButtonDialog(getResources().getString(R.string.audio_deny_description));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_110:
            case R.id.tv_single_110:
                // ACTION_DIAL only opens the dialer with 110 filled in; the user must still place
                // the call.
                Intent intent110 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110"));
                startActivity(intent110);
                break;
            case R.id.tv_sms_110:
                // The progress dialog is shown and SmsSendCallback is installed before start(), so
                // the callback is in place for any result the service reports.
                showProgressDialog();
                TrackService.getInstance(getApplicationContext()).setCallback(new SmsSendCallback(this));
                TrackService.getInstance(getApplicationContext()).start();
                break;
            case R.id.tv_cancel_warning:
                // Cancelling needs the network; without it only a toast is shown and nothing
                // changes.
                if (!isNetworkEnable()) {
                    showToast(getResources().getString(R.string.no_network_connect));
                } else {
                    LogUtil.log("---------isInputPwdActivityJump--------" + isInputPwdActivityJump);
                    if (isInputPwdActivityJump) {
                        // Releases the audio receiver and stops the timer before finishing, then
                        // returns the original intent with RESULT_OK to the activity that launched
                        // this page for a result.
                        this.unregisterReceiver(audioStatusReceiver);
                        audioStatusReceiver = null;
                        if (audioRecorderView != null) {
                            audioRecorderView.stopTiming();
                        }
                        this.setResult(RESULT_OK, this.getIntent());
                        this.finish();
                    } else {
                        Intent inputPwdIntent = new Intent(this, InputPwdActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", 12);
                        inputPwdIntent.putExtra("bundle", bundle);
                        this.startActivity(inputPwdIntent);
                    }
                }
                break;
            case R.id.arv_clock:
                // Retry the upload after a failed one
                if (audioRecorderView.getShowMode() == 14) {
                    // A retry needs three things: the failed-upload mode, a tap inside the clock's
                    // click area, and a recorded file path. Mode 12 is set before uploadVoice, so
                    // repeated taps don't resend while the result is pending; the outcome arrives
                    // as UPLOAD_VOICE.
                    if (audioRecorderView.isInClickArea(touchX, touchY)) {
                        if (!TextUtils.isEmpty(audioFilePath)) {
                            audioRecorderView.setShowTimeMode(12);
                            serviceDataMgr.uploadVoice(audioFilePath, audioDuration);
                        } else {
                            showToast("录音文件不存在");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
