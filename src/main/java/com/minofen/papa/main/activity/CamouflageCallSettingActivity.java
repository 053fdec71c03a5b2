/*
 * Lets the user pick which of four fake-call types is used and preview how each caller looks.
 * Every onResume re-reads the saved type and the saved VIP flag from preferences and redraws the
 * four use buttons, so a change made on another screen, such as VipPayActivity, shows on return.
 * For VIP users a use button sends changeFakeCallStatus with its type code, and callBack saves the
 * choice only when the reply succeeds. Other users are sent to VipPayActivity. Tapping a preview
 * row shows an overlay image, which PreviewHideTimer hides after five seconds unless the user taps
 * it away first.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.StatusBarUtil;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 伪装来电设置页面
 */
public class CamouflageCallSettingActivity extends ZAActivityBase implements View.OnClickListener {


    private ImageView imgBack;
    /**
     * Preview rows; tapping one shows its own image in the overlay.
     */
    private RelativeLayout tv1Use;
    private RelativeLayout tv2Use;
    private RelativeLayout tv3Use;
    private RelativeLayout tv4Use;

    /**
     * Use buttons, mapped in onClick to type codes: tvMittenUse "0", tvMomUse "1", tvGalFriendUse
     * "2", tvDadUse "3".
     */
    private TextView tvMittenUse;
    private TextView tvGalFriendUse;
    private TextView tvMomUse;
    private TextView tvDadUse;

    /**
     * Saved type as read by the last initView; it decides which button shows the in-use state.
     */
    private String currentFakeCallType = "0";
    /**
     * Saved VIP flag. Only "1" lets a use button change the type; any other value sends the user
     * to VipPayActivity instead.
     */
    private String vipStatus = "0";
    /**
     * Type code of the last use click sent to the server; it is written to preferences only after
     * a successful reply.
     */
    private String myFakeCallTypeTemp = "0";

    private RelativeLayout previewLayout;
    private ImageView fakeCallerPreviewImg;
    /**
     * The most recently started preview timer; older timers compare themselves against it on each
     * tick.
     */
    private PreviewHideTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is painted white, so its icons must turn dark to stay readable; the
        // branches below choose how.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        // Brand-specific branch that darkens the status bar icons through AppHelper.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            // 执行具体的魅族设置
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else {
            // 执行非魅族的逻辑操作 ...
            if (android.os.Build.VERSION.SDK_INT < 23) {
                // The light-status-bar flag only exists from API 23, so on older devices a gray
                // tint is drawn behind the status bar instead.
                SystemBarTintManager s = new SystemBarTintManager(this);
                s.setStatusBarTintEnabled(true);
                s.setTintColor(Color.parseColor("#808080"));
            } else {
                // From API 23 the system itself draws dark status bar icons over the white
                // background.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(2131492916);
        showActionBar(false);

        // Logs a page-view analytics event once per creation, not once per resume.
        Analytics.getInstance().onEvent(this, "3.10.0_伪装来电设置页PV");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView runs on every resume rather than in onCreate, so the buttons reflect
        // preferences that changed while another screen was on top. Each run sets the listeners
        // again, replacing the earlier ones.
        initView();
    }

    private void initView() {

        imgBack = (ImageView) findViewById(2131296434);
        imgBack.setOnClickListener(this);

        tv1Use = (RelativeLayout) findViewById(2131297504);
        tv1Use.setOnClickListener(this);
        tv2Use = (RelativeLayout) findViewById(2131297549);
        tv2Use.setOnClickListener(this);
        tv3Use = (RelativeLayout) findViewById(2131297565);
        tv3Use.setOnClickListener(this);
        tv4Use = (RelativeLayout) findViewById(2131297525);
        tv4Use.setOnClickListener(this);

        tvMittenUse = (TextView) findViewById(2131298510);//男友
        tvMittenUse.setOnClickListener(this);
        tvMomUse = (TextView) findViewById(2131298512);
        tvMomUse.setOnClickListener(this);
        tvDadUse = (TextView) findViewById(2131298513);
        tvDadUse.setOnClickListener(this);
        tvGalFriendUse = (TextView) findViewById(2131298511);//闺蜜
        tvGalFriendUse.setOnClickListener(this);

        previewLayout = (RelativeLayout) findViewById(2131297596);
        previewLayout.setOnClickListener(this);
        fakeCallerPreviewImg = (ImageView) findViewById(2131296755);
        fakeCallerPreviewImg.setOnClickListener(this);

        // Both values default to "0", so with nothing saved, type 0 is shown in use and the user
        // is treated as non-VIP.
        currentFakeCallType = PreferenceUtil.getString(CamouflageCallSettingActivity.this, "fakeCallType", "0");
        vipStatus = PreferenceUtil.getString(CamouflageCallSettingActivity.this, "vip_paymentStatus", "0");
        // Each branch gives the current type's button the in-use text, background and color and
        // disables it so it cannot be sent again. The other three stay enabled with the normal
        // look. Example: VIP with type "1" shows tvMomUse as in use and disabled, while the rest
        // read 使用. A type outside "0" to "3" leaves every button as it was.
        if("1".equals(vipStatus)){
            if ("0".equals(currentFakeCallType)) {
                tvMittenUse.setText("使用中");
                tvMittenUse.setBackground(getResources().getDrawable(2131231445));
                tvMittenUse.setEnabled(false);
                tvMittenUse.setTextColor(getResources().getColor(2131099811));

                tvMomUse.setText("使用");
                tvMomUse.setBackground(getResources().getDrawable(2131231383));
                tvMomUse.setEnabled(true);
                tvMomUse.setTextColor(getResources().getColor(2131099753));

                tvDadUse.setText("使用");
                tvDadUse.setBackground(getResources().getDrawable(2131231383));
                tvDadUse.setEnabled(true);
                tvDadUse.setTextColor(getResources().getColor(2131099753));

                tvGalFriendUse.setText("使用");
                tvGalFriendUse.setBackground(getResources().getDrawable(2131231383));
                tvGalFriendUse.setEnabled(true);
                tvGalFriendUse.setTextColor(getResources().getColor(2131099753));

            } else if ("1".equals(currentFakeCallType)) {
                tvMittenUse.setText("使用");
                tvMittenUse.setBackground(getResources().getDrawable(2131231383));
                tvMittenUse.setEnabled(true);
                tvMittenUse.setTextColor(getResources().getColor(2131099753));

                tvMomUse.setText("使用中");
                tvMomUse.setBackground(getResources().getDrawable(2131231445));
                tvMomUse.setEnabled(false);
                tvMomUse.setTextColor(getResources().getColor(2131099811));

                tvDadUse.setText("使用");
                tvDadUse.setBackground(getResources().getDrawable(2131231383));
                tvDadUse.setEnabled(true);
                tvDadUse.setTextColor(getResources().getColor(2131099753));

                tvGalFriendUse.setText("使用");
                tvGalFriendUse.setBackground(getResources().getDrawable(2131231383));
                tvGalFriendUse.setEnabled(true);
                tvGalFriendUse.setTextColor(getResources().getColor(2131099753));

            } else if ("2".equals(currentFakeCallType)) {
                tvMittenUse.setText("使用");
                tvMittenUse.setBackground(getResources().getDrawable(2131231383));
                tvMittenUse.setEnabled(true);
                tvMittenUse.setTextColor(getResources().getColor(2131099753));

                tvMomUse.setText("使用");
                tvMomUse.setBackground(getResources().getDrawable(2131231383));
                tvMomUse.setEnabled(true);
                tvMomUse.setTextColor(getResources().getColor(2131099753));

                tvDadUse.setText("使用");
                tvDadUse.setBackground(getResources().getDrawable(2131231383));
                tvDadUse.setEnabled(true);
                tvDadUse.setTextColor(getResources().getColor(2131099753));

                tvGalFriendUse.setText("使用中");
                tvGalFriendUse.setBackground(getResources().getDrawable(2131231445));
                tvGalFriendUse.setEnabled(false);
                tvGalFriendUse.setTextColor(getResources().getColor(2131099811));

            }else if ("3".equals(currentFakeCallType)) {
                tvMittenUse.setText("使用");
                tvMittenUse.setBackground(getResources().getDrawable(2131231383));
                tvMittenUse.setEnabled(true);
                tvMittenUse.setTextColor(getResources().getColor(2131099753));

                tvMomUse.setText("使用");
                tvMomUse.setBackground(getResources().getDrawable(2131231383));
                tvMomUse.setEnabled(true);
                tvMomUse.setTextColor(getResources().getColor(2131099753));

                tvDadUse.setText("使用中");
                tvDadUse.setBackground(getResources().getDrawable(2131231445));
                tvDadUse.setEnabled(false);
                tvDadUse.setTextColor(getResources().getColor(2131099811));

                tvGalFriendUse.setText("使用");
                tvGalFriendUse.setBackground(getResources().getDrawable(2131231383));
                tvGalFriendUse.setEnabled(true);
                tvGalFriendUse.setTextColor(getResources().getColor(2131099753));
            }
        }else {
            //使用中不可点击
            if ("0".equals(currentFakeCallType)) {
                tvMittenUse.setText("使用中");
                tvMittenUse.setBackground(getResources().getDrawable(2131231445));
                tvMittenUse.setEnabled(false);
                tvMittenUse.setTextColor(getResources().getColor(2131099811));

                tvMomUse.setText("VIP");
                tvMomUse.setBackground(getResources().getDrawable(2131231383));
                tvMomUse.setEnabled(true);
                tvMomUse.setTextColor(getResources().getColor(2131099753));

                tvDadUse.setText("VIP");
                tvDadUse.setBackground(getResources().getDrawable(2131231383));
                tvDadUse.setEnabled(true);
                tvDadUse.setTextColor(getResources().getColor(2131099753));

                tvGalFriendUse.setText("VIP");
                tvGalFriendUse.setBackground(getResources().getDrawable(2131231383));
                tvGalFriendUse.setEnabled(true);
                tvGalFriendUse.setTextColor(getResources().getColor(2131099753));

            } else if ("1".equals(currentFakeCallType)) {
                tvMittenUse.setText("VIP");
                tvMittenUse.setBackground(getResources().getDrawable(2131231383));
                tvMittenUse.setEnabled(true);
                tvMittenUse.setTextColor(getResources().getColor(2131099753));

                tvMomUse.setText("使用中");
                tvMomUse.setBackground(getResources().getDrawable(2131231445));
                tvMomUse.setEnabled(false);
                tvMomUse.setTextColor(getResources().getColor(2131099811));

                tvDadUse.setText("VIP");
                tvDadUse.setBackground(getResources().getDrawable(2131231383));
                tvDadUse.setEnabled(true);
                tvDadUse.setTextColor(getResources().getColor(2131099753));

                tvGalFriendUse.setText("VIP");
                tvGalFriendUse.setBackground(getResources().getDrawable(2131231383));
                tvGalFriendUse.setEnabled(true);
                tvGalFriendUse.setTextColor(getResources().getColor(2131099753));

            } else if ("2".equals(currentFakeCallType)) {
                tvMittenUse.setText("VIP");
                tvMittenUse.setBackground(getResources().getDrawable(2131231383));
                tvMittenUse.setEnabled(true);
                tvMittenUse.setTextColor(getResources().getColor(2131099753));

                tvMomUse.setText("VIP");
                tvMomUse.setBackground(getResources().getDrawable(2131231383));
                tvMomUse.setEnabled(true);
                tvMomUse.setTextColor(getResources().getColor(2131099753));

                tvDadUse.setText("VIP");
                tvDadUse.setBackground(getResources().getDrawable(2131231383));
                tvDadUse.setEnabled(true);
                tvDadUse.setTextColor(getResources().getColor(2131099753));

                tvGalFriendUse.setText("使用中");
                tvGalFriendUse.setBackground(getResources().getDrawable(2131231445));
                tvGalFriendUse.setEnabled(false);
                tvGalFriendUse.setTextColor(getResources().getColor(2131099811));

            }else if ("3".equals(currentFakeCallType)) {
                tvMittenUse.setText("VIP");
                tvMittenUse.setBackground(getResources().getDrawable(2131231383));
                tvMittenUse.setEnabled(true);
                tvMittenUse.setTextColor(getResources().getColor(2131099753));

                tvMomUse.setText("VIP");
                tvMomUse.setBackground(getResources().getDrawable(2131231383));
                tvMomUse.setEnabled(true);
                tvMomUse.setTextColor(getResources().getColor(2131099753));

                tvDadUse.setText("使用中");
                tvDadUse.setBackground(getResources().getDrawable(2131231445));
                tvDadUse.setEnabled(false);
                tvDadUse.setTextColor(getResources().getColor(2131099811));

                tvGalFriendUse.setText("VIP");
                tvGalFriendUse.setBackground(getResources().getDrawable(2131231383));
                tvGalFriendUse.setEnabled(true);
                tvGalFriendUse.setTextColor(getResources().getColor(2131099753));
            }

        }

    }

    /**
     * Handles only msgType 340 and returns false for every message. It dismisses the progress
     * dialog that the VIP use clicks open, on success and on failure alike. On success the pending
     * type is saved and the buttons are redrawn. On failure errMsg is shown and the saved type is
     * left untouched.
     */
    @Override
    public boolean callBack(int msgType, int responseCode, String errMsg, Object data) {

        if(msgType == 340){
            disMissProgressDialog();
            if(responseCode==0){
                showToast("更换成功");
                // Writes the same preference key that CamouflageCallActivity reads to choose its
                // caller label and answered-call audio.
                PreferenceUtil.putString(this, "fakeCallType", myFakeCallTypeTemp);
                // Re-reads the value just written, so the in-use marker moves to the newly chosen
                // button.
                initView();
            }else {
                showToast(errMsg);
            }
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back arrow; closes the screen without saving anything.
            case 2131296434:
                finish();
                break;
            case 2131298510://男友
                // vipStatus is the value read at the last initView, not a fresh server check.
                if("1".equals(vipStatus)) {
                    showProgressDialog();
                    Analytics.getInstance().onEventWithAttribute(CamouflageCallSettingActivity.this, "3.10.0_伪装来电_使用按钮", "角色", "男友");
                    ApiRequestSender.getInstance().changeFakeCallStatus(dataMgr, "0");
                    // Pending code that callBack persists only if the server reports success.
                    myFakeCallTypeTemp = "0";
                }else {
                    // Non-VIP: logs a purchase-guide event tagged with the role and opens the
                    // payment screen; onResume redraws the buttons when the user returns.
                    Analytics.getInstance().onEventWithAttribute(CamouflageCallSettingActivity.this, "3.10.0_伪装来电_vip购买引导", "角色", "男友");
                    startActivity(new Intent(this, VipPayActivity.class));
                }
                break;
            case 2131298511://闺蜜
                if("1".equals(vipStatus)) {
                    showProgressDialog();
                    Analytics.getInstance().onEventWithAttribute(CamouflageCallSettingActivity.this, "3.10.0_伪装来电_使用按钮", "角色", "闺蜜");
                    ApiRequestSender.getInstance().changeFakeCallStatus(dataMgr, "2");
                    myFakeCallTypeTemp = "2";
                }else {
                    Analytics.getInstance().onEventWithAttribute(CamouflageCallSettingActivity.this, "3.10.0_伪装来电_vip购买引导", "角色", "闺蜜");
                    startActivity(new Intent(this, VipPayActivity.class));
                }
                break;
            // tvMomUse, type code "1".
            case 2131298512:
                if("1".equals(vipStatus)) {
                    showProgressDialog();
                    Analytics.getInstance().onEventWithAttribute(CamouflageCallSettingActivity.this, "3.10.0_伪装来电_使用按钮", "角色", "母亲");
                    ApiRequestSender.getInstance().changeFakeCallStatus(dataMgr, "1");
                    myFakeCallTypeTemp = "1";
                }else {
                    Analytics.getInstance().onEventWithAttribute(CamouflageCallSettingActivity.this, "3.10.0_伪装来电_vip购买引导", "角色", "母亲");
                    startActivity(new Intent(this, VipPayActivity.class));
                }
                break;
            // tvDadUse, type code "3".
            case 2131298513:
                if("1".equals(vipStatus)) {
                    showProgressDialog();
                    Analytics.getInstance().onEventWithAttribute(CamouflageCallSettingActivity.this, "3.10.0_伪装来电_使用按钮", "角色", "父亲");
                    ApiRequestSender.getInstance().changeFakeCallStatus(dataMgr, "3");
                    myFakeCallTypeTemp = "3";
                }else {
                    Analytics.getInstance().onEventWithAttribute(CamouflageCallSettingActivity.this, "3.10.0_伪装来电_vip购买引导", "角色", "父亲");
                    startActivity(new Intent(this, VipPayActivity.class));
                }
                break;

            case 2131297504:
                // Shows the overlay with this row's image and starts a new five-second timer that
                // ticks every second. The new timer replaces the field, so any older timer cancels
                // itself on its next tick.
                previewLayout.setVisibility(View.VISIBLE);
                fakeCallerPreviewImg.setBackground(getResources().getDrawable(2131558505));
                timer = new PreviewHideTimer(5000,1000);
                timer.start();
                break;
            case 2131297549:
                previewLayout.setVisibility(View.VISIBLE);
                fakeCallerPreviewImg.setBackground(getResources().getDrawable(2131558507));
                timer = new PreviewHideTimer(5000,1000);
                timer.start();
                break;
            case 2131297565:
                previewLayout.setVisibility(View.VISIBLE);
                fakeCallerPreviewImg.setBackground(getResources().getDrawable(2131558508));
                timer = new PreviewHideTimer(5000,1000);
                timer.start();
                break;
            case 2131297525:
                previewLayout.setVisibility(View.VISIBLE);
                fakeCallerPreviewImg.setBackground(getResources().getDrawable(2131558506));
                timer = new PreviewHideTimer(5000,1000);
                timer.start();
                break;
            // Tapping the overlay hides it at once and cancels the current timer, so its onFinish
            // does not run later.
            case 2131297596:
                //空白处点击返回
                previewLayout.setVisibility(View.GONE);
                timer.cancel();
                break;

        }
    }

    //倒计时
    public class PreviewHideTimer extends CountDownTimer {
        /**
         * Countdown that runs for millisInFuture ms, calls onTick every countDownInterval ms and
         * hides the preview overlay when it ends.
         */
        public PreviewHideTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // A timer that is no longer the one held in the outer field stops itself. Example: row
            // 1 is tapped at 0 s and row 2 at 3 s. The first timer's next tick, near 4 s, finds it
            // has been replaced and cancels, so only the second timer hides the overlay, near 8 s,
            // and the second preview gets its full five seconds.
            if(this!=timer){
                cancel();
            }
        }

        /**
         * Runs only if neither onTick nor the overlay tap cancelled this timer first.
         */
        @Override
        public void onFinish() {
            //预览倒计时结束
            CamouflageCallSettingActivity.this.previewLayout.setVisibility(View.GONE);
        }
    }
}
