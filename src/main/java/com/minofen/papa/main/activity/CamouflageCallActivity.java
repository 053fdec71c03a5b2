/*
 * Shows a staged incoming-call screen and plays its ringtone. onCreate builds the views, sets the
 * caller label from the saved type and asks the server for the user's payment state. callBack then
 * either shows VipVoiceDialog or loops the system ringtone. Answering hides the incoming controls,
 * starts the call timer and, outside overseas regions, loops the audio tied to the chosen type.
 * Either hang-up control sets result 11202, optionally opens the settings screen and finishes. The
 * single MediaPlayer in mp is shared by every playback path and is paused, resumed and released
 * with the activity lifecycle.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.dialog.VipVoiceDialog;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.VipPayStateBean;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 伪装来电页面
 */
public class CamouflageCallActivity extends ZAActivityBase implements View.OnClickListener{

    /**
     * Read from the launching intent's needTowardSetting extra; when true, hanging up opens
     * CamouflageCallSettingActivity before finishing.
     */
    private boolean needTowardSetting = false;
    /**
     * Stays "0" in overseas regions because initData only reads the saved type otherwise; it picks
     * both the caller label and the answered-call audio.
     */
    private String fakeCallType = "0";//伪装来电类型 0~3

    private RelativeLayout callConnectedLayout;
    private ImageView fxtouxiang;
    private TextView fakecaller;
    private LinearLayout layoutCallIn;
    private ImageView imgCallOn;
    private LinearLayout layoutCallEnd;
    private ImageView imgCallend;
    private Chronometer chronometer;
    private TextView tvCallConnectStatus;

    /**
     * The one player for both the ringing and the answered-call audio. Every use checks it for
     * null because it is created only after the payment reply or an answer, and releasePlayer sets
     * it back to null.
     */
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(2131492915);
        // Flag on the shared application object that holds for the lifetime of this screen and is
        // cleared again in onDestroy.
        BaseApplication.getInstance().warningActive = true;

        initView();
        initData();

        // Ringing does not start here; it waits until callBack learns the payment state.
        ApiRequestSender.getInstance().queryUserPaymentStatusAlt7(dataMgr);
    }

    @Override
    protected void onDestroy() {
        needTowardSetting = false;
        BaseApplication.getInstance().warningActive = false;
        super.onDestroy();
        // Launches DummyActivity while this screen is being torn down.
        startActivity(new Intent(this, DummyActivity.class));
        // Stops and frees the player so the ringtone cannot outlive the activity.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mp is still null on the first pause and resume, because playback only begins after the
        // server answers.
        if (mp != null) {
            mp.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mp != null) {
            mp.start();
        }
    }

    /**
     * Handles only msgType 398, whose data is expected to be a VipPayStateBean, and returns true
     * for it whatever the response code. A paymentStatus other than "1", null included, shows
     * VipVoiceDialog and leaves the screen silent. "1" starts the looping system ringtone. A
     * non-zero responseCode only shows errMsg.
     */
    @Override
    public boolean callBack(int msgType, int responseCode, String errMsg, Object data) {

        if (msgType == 398) {
            if (responseCode == 0) {
                if (data instanceof VipPayStateBean) {

                    if (!"1".equals(((VipPayStateBean) data).getPaymentStatus())) {
                        VipVoiceDialog.newInstance().show(getSupportFragmentManager(), "VipContactMoreDialog");
                    } else {
                        //放系统铃声
                        playDefaultRingtone();
                    }
                }
            } else {
                showToast(errMsg);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 101 repeats the payment query, so callBack makes the
        // dialog-or-ringtone choice again.
        if (requestCode == 101) {
            ApiRequestSender.getInstance().queryUserPaymentStatusAlt7(dataMgr);
        }
    }

    private void initView() {

        fxtouxiang = (ImageView) findViewById(2131296884);
        layoutCallIn = (LinearLayout) findViewById(2131297074);
        imgCallOn = (ImageView) findViewById(2131296881);
        imgCallOn.setOnClickListener(this);
        callConnectedLayout = (RelativeLayout) findViewById(2131297495);
        layoutCallEnd = (LinearLayout) findViewById(2131297028);
        layoutCallEnd.setOnClickListener(this);
        imgCallend = (ImageView) findViewById(2131296863);
        imgCallend.setOnClickListener(this);
        tvCallConnectStatus = (TextView) findViewById(2131298142);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        fakecaller = (TextView) findViewById(2131298282);
    }

    @Override
    public void onBackPressed() {
        // Uses the same result code as the two hang-up controls in onClick, but the settings
        // screen is never opened from here.
        setResult(11202);
        super.onBackPressed();
    }

    /**
     * 获取系统默认铃声
     */
    private Uri getDefaultRingtoneUri(){
        // Returns null when no default ringtone is set; playDefaultRingtone handles that with a
        // bundled fallback.
        return RingtoneManager.getActualDefaultRingtoneUri(this,RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Runs after answering, not while ringing. It sets the caller label again and creates a player
     * from the raw resource tied to fakeCallType, which loops until it is stopped.
     */
    private void playFakeCallRingtone(){
        if("0".equals(fakeCallType)){
            fakecaller.setText("肥肥仔");
            mp = MediaPlayer.create(CamouflageCallActivity.this, 2131689473);
        }else if ("1".equals(fakeCallType)){
            fakecaller.setText("皇太后");
            mp = MediaPlayer.create(CamouflageCallActivity.this, 2131689478);
        }else if ("2".equals(fakeCallType)){
            fakecaller.setText("亲爱哒");
            mp = MediaPlayer.create(CamouflageCallActivity.this, 2131689476);
        }else if("3".equals(fakeCallType)){
            fakecaller.setText("爸比");
            mp = MediaPlayer.create(CamouflageCallActivity.this, 2131689474);
        }
        if (null != mp) {
            mp.setLooping(true);
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // Shows a message but returns false, which for MediaPlayer means the error
                    // counts as unhandled and the completion listener is invoked.
                    showToast(getResources().getString(2131756824));
                    return false;
                }
            });
            mp.start();
        }
    }

    /**
     * 播放系统铃声
     */
    private void playDefaultRingtone(){
        Uri defaultRingtoneUri = getDefaultRingtoneUri();
        if (defaultRingtoneUri != null) {
            mp = MediaPlayer.create(CamouflageCallActivity.this, defaultRingtoneUri);
        }else {
            //自定义铃声
            mp = MediaPlayer.create(CamouflageCallActivity.this, 2131689477);
        }
        if (null != mp) {
            mp.setLooping(true);
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    showToast(getResources().getString(2131756824));
                    return false;
                }
            });
            mp.start();
        }
    }

    /**
     * Stops, then releases, then nulls the field so onPause, onResume and the answer click skip
     * the freed player.
     */
    private void releasePlayer(){
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    private void initData() {

        needTowardSetting = getIntent().getBooleanExtra("needTowardSetting", false);

        // Overseas regions always show one fixed label and keep fakeCallType at "0". Elsewhere the
        // saved type "0" to "3" selects the label, and any other value keeps the layout's own
        // text.
        if(AppHelper.isOverseasCountry(this)){
            fakecaller.setText("亲爱哒");
        }else {
            fakeCallType = PreferenceUtil.getString(this, "fakeCallType", "0");
            if ("0".equals(fakeCallType)) {
                fakecaller.setText("肥肥仔");
            } else if ("1".equals(fakeCallType)) {
                fakecaller.setText("皇太后");
            } else if ("2".equals(fakeCallType)) {
                fakecaller.setText("亲爱哒");
            } else if ("3".equals(fakeCallType)) {
                fakecaller.setText("爸比");
            }
        }
        // Loads the caller avatar drawable into fxtouxiang through Glide.
        Glide.with(this)
                .load(2131558511)
                .into(fxtouxiang);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // imgCallend; the layoutCallEnd case below does the same, so either area ends the
            // call.
            case 2131296863:
                setResult(11202);
                if(needTowardSetting){
                    startActivity(new Intent(this,CamouflageCallSettingActivity.class));
                }
                finish();
                break;
            case 2131296881:
                //接听
                layoutCallIn.setVisibility(View.GONE);
                callConnectedLayout.setVisibility(View.VISIBLE);
                tvCallConnectStatus.setVisibility(View.GONE);
                chronometer.setVisibility(View.VISIBLE);
                chronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
                chronometer.start();
                // Stops the ringing and returns the player to its idle state before the
                // answered-call audio is chosen.
                if(null!=mp){
                    mp.stop();
                    mp.reset();
                }
                // Overseas regions stay silent once the call is answered.
                if(!AppHelper.isOverseasCountry(this)){
                    playFakeCallRingtone();
                }
                break;

            case 2131297028:
                setResult(11202);
                if(needTowardSetting){
                    startActivity(new Intent(this,CamouflageCallSettingActivity.class));
                }
                finish();
                break;
        }
    }

}
