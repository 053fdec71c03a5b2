package com.minofen.papa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.application.PapaConstants;
import com.minofen.papa.application.PapaConstants.ProtectType;
import com.minofen.papa.db.DatabaseHelper;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.util.ConfirmDialog;
import com.minofen.papa.widget.AnimatorFinishListener;
import com.minofen.papa.widget.DynamicCircle;

/**
 * 等待触发预警页面
 *
 */
public class WaitWarningActivity extends ZAActivityBase implements View.OnClickListener ,AnimatorFinishListener{

    private TextView tvCancelWarning;
    private DynamicCircle dynamicCircle;
    private boolean animationFinished;
    ConfirmDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Back is ignored, so this page closes only through the cancel button or a request result.
        setIsRecordPage(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_warning);
        super.setNetReceiverEnabled(true);
        super.setLocationReceiverEnabled(true);
        doInitBar(false);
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
        // Stays true until the cancel button clears it; the finish() calls in handleProtocolResult
        // leave it set.
        PrefsUtil.put(WaitWarningActivity.this,"goWaitWarningActivity",true);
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
                // The circle is cancelled only while still animating; once registerReceivers has
                // run, animationFinished is true and it is left alone.
                if(!animationFinished) {
                    dynamicCircle.cancel();
                }
                BaseApplication.getInstance().setWarningCleared(true);
                PrefsUtil.put(WaitWarningActivity.this,"goWaitWarningActivity",false);
                finish();
                break;
        }
    }

    @Override
    public boolean handleProtocolResult(int requestId, int errorCode, String description, Object data) {
        boolean ret = true;

        switch (requestId) {
            case 129: {
                // On success the warning id is stored only when data came back, then the local
                // database is cleared and WarningActivity opens with mode 20 and recording on,
                // which gives it a 30000 ms recording.
                if (errorCode == 0) {
                    if(data != null){
                        WarningInfo warningInfo = (WarningInfo) data;
                        PrefsUtil.put(WaitWarningActivity.this,"warningId",warningInfo.getId());
                    }
                    DatabaseHelper.getInstance(this).clear();
                    MobclickAgent.onEvent(this, "triggerWarning");
                    Intent intent = new Intent(WaitWarningActivity.this, WarningActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode",20);
                    bundle.putBoolean("isNeedAudioRecord",true);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                    finish();
                }else if(errorCode == -2 || errorCode ==-4 || errorCode ==-3){
                    errorDialog = new ConfirmDialog(WaitWarningActivity.this, new DialogRetryListener(WaitWarningActivity.this));
                    errorDialog.show("主人，手机网络异常，无法发起求助。请检查网络后再试~", getResources().getString(R.string.i_know));
                }else{
                    showToast(description);
                    finish();
                }
                // Runs for every outcome of this request, closing the progress dialog shown in
                // registerReceivers.
                dismissProgressDialog();
            }
            break;
            default:
                // Ids this page does not handle return false.
                ret = false;
                break;
        }

        return ret;
    }

    @Override
    public void registerReceivers() {
        // Set before the request so the cancel button and onDestroy no longer cancel the circle.
        animationFinished = true;
        showProgressDialog();
        ProtocolClient.getInstance().startWarning(protocolCallback, ProtectType.CRITICAL, PapaConstants.protectSource);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!animationFinished){
            dynamicCircle.cancel();
        }
    }
}
