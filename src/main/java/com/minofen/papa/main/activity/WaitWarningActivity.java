/*
 * Holds the user on an animated waiting screen and sends a warning once the circle's animation
 * finishes. onAnimatorFinish posts request 129 behind a progress dialog. On success, callBack
 * stores the warning id, clears the warning database and opens WarningActivity with mode 20 and
 * recording on; error codes -2, -3 and -4 bring up a retry dialog, and any other error shows the
 * description and closes the page. The cancel button stops a running animation, clears the saved
 * page flag and closes; when the page was opened with the hardware type, each outcome is also
 * broadcast.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.WarningDbHelper;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.AnimatorFinishListener;
import com.minofen.papa.widget.DynamicCircle;

/**
 * 等待触发预警页面
 *
 */
public class WaitWarningActivity extends ZAActivityBase implements View.OnClickListener ,AnimatorFinishListener{

    private TextView tvCancelWarning;
    private DynamicCircle dynamicCircle;
    /**
     * Set by onAnimatorFinish; onClick and onDestroy use it to cancel the circle only while it is
     * still running.
     */
    private boolean animationFinished;
    CDialog errorDialog;
    /**
     * "software" (the app's own button) or "hardware" (the paired alarm device). For "hardware" the
     * outcome is broadcast to the device service: 1 sent, 2 failed, 3 cancelled.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_wait_warning);
        // Null when the intent carries no such extra, which sendHardwareResult treats like any
        // type other than hardware.
        type = getIntent().getStringExtra("type");
        // Views and listeners must exist before the next call starts the circle, because its
        // finish calls back into this activity.
        updateNoNetView();
        updateNoGpsView();
    }

    /**
     * 初始化控件
     */
    private void updateNoNetView() {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setBackgroundColor(getResources().getColor(R.color.completeinfo_step_bg_new));
        tvCancelWarning = (TextView) findViewById(R.id.tv_cancel_warning);
        dynamicCircle = (DynamicCircle) findViewById(R.id.dc_circle);
        tvCancelWarning.setOnClickListener(this);
        dynamicCircle.setAnimatorFinishListener(this);
    }

    /**
     * 记录页面状态并开始等待动画
     */
    private void updateNoGpsView() {
        // Stays true until the cancel button clears it; the finish() calls in callBack
        // leave it set.
        PreferenceUtil.put(WaitWarningActivity.this,"goWaitWarningActivity",true);
        MobclickAgent.onEvent(this, "toTriggerWarning");
        dynamicCircle.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_warning:
                // The circle is cancelled only while still animating; once onAnimatorFinish has
                // run, animationFinished is true and it is left alone.
                if(!animationFinished) {
                    dynamicCircle.cancel();
                }
                PreferenceUtil.put(WaitWarningActivity.this,"goWaitWarningActivity",false);
                sendHardwareResult(3);
                finish();
                break;
        }
    }

    @Override
    public boolean callBack(int requestId, int errorCode, String description, Object data) {
        boolean ret = true;

        switch (requestId) {
            case 129: {
                if (errorCode == 0) {
                    if(data != null){
                        WarningInfo warningInfo = (WarningInfo) data;
                        PreferenceUtil.put(WaitWarningActivity.this,"warningId",warningInfo.getId());
                    }
                    // The local warning records are cleared only after the server has accepted the
                    // warning.
                    WarningDbHelper.getInstance(this).clear();
                    sendHardwareResult(1);
                    MobclickAgent.onEvent(this, "triggerWarning");
                    Intent intent = new Intent(WaitWarningActivity.this, WarningActivity.class);
                    Bundle bundle = new Bundle();
                    // Mode 20 with recording makes WarningActivity record for 30000 ms and save
                    // the start time for later launches.
                    bundle.putInt("mode",20);
                    bundle.putBoolean("isNeedAudioRecord",true);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                    finish();
                }else if(errorCode == -2 || errorCode ==-4 || errorCode ==-3){
                    // The dialog's button asks again for the warning.
                    errorDialog = new CDialog(WaitWarningActivity.this, new CDialog.SingleActionListener() {
                        @Override
                        public void onOk() {
                            errorDialog.dismissDialog();
                            // Calling the finish handler again shows the progress dialog and
                            // resends request 129 with the same arguments; the circle animation is
                            // not replayed.
                            onAnimatorFinish();
                        }
                    });
                    errorDialog.showSingleButtonDialog("主人，手机网络异常，无法发起求助。请检查网络后再试~");
                }else{
                    showToast(description);
                    sendHardwareResult(2);
                    finish();
                }
                // Runs for every outcome of this request, closing the progress dialog shown in
                // onAnimatorFinish.
                disMissProgressDialog();
            }
            break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    @Override
    public void onAnimatorFinish() {
        animationFinished = true;
        showProgressDialog();
        // When no country values are stored, the defaults given here are used for the nation code
        // and mobile prefix.
        String nationCode = PreferenceUtil.getString(this, "user_nationCode", "3166-2:CN");
        String mobilePrefix = PreferenceUtil.getString(this, "user_mobilePrefix", "86");
        ApiRequestSender.getInstance().triggerWarning(dataMgr, 129, PapaConstants.ProtectType.CRITICAL,
                PapaConstants.WARNING_SOURCE, nationCode, mobilePrefix, "0");
    }

    private void sendHardwareResult(int result) {
        // Broadcasts only for the hardware type; every other type sends nothing.
        if ("hardware".equals(type)) {
            Intent intent = new Intent("com.minofen.papa.warning.result");
            intent.putExtra("warningResult", result);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the circle only when its animation had not yet finished.
        if(!animationFinished){
            dynamicCircle.cancel();
        }
    }
}
