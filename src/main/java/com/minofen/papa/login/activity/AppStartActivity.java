/*
 * Launch screen that decides where the user goes after start-up. onCreate records the launch time,
 * sends a broadcast, sets up the views, then calls initData once permissions are granted (API 23+)
 * or right away on older systems. With no saved token, initData opens GuideActivity. Otherwise it
 * requests start-up activities, whose response reaches callBack as id 346. That response shows
 * start-up pages and/or promotional ad pages, or, when both lists are empty, a splash ad from one
 * of two ad SDKs. These token paths end in completeUserInfo, reached through loadApp, a finished
 * SplashCountDownTimer or the skip button. counterDownTimer is replaced each time a countdown
 * restarts, and isOpen decides whether onResume starts a new one.
 */
package com.minofen.papa.login.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.activity.CompleteUserInfoActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.adapter.AdPagerAdapter;
import com.minofen.papa.main.adapter.StartPagerAdapter;
import com.minofen.papa.main.dialog.HaweiDialog;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.bean.AppActivityBean;
import com.minofen.papa.protocol.bean.AppActivityBean.ADBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AdSourceRotator;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ToastUtils;
import com.minofen.papa.widget.huaweiad.AdCallback;
import com.minofen.papa.widget.huaweiad.HuaweiAd1ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Note: 应用启动界面
 */

public class AppStartActivity extends ZAActivityBase implements View.OnClickListener, AdPagerAdapter.AdClickListener {

    private StartPagerAdapter appStartAdapter;
    private AdPagerAdapter appStartAdAdapter;
    /**
     * Set true by every onPause and by an ad click that opened a page; onResume reads it, clears
     * it and restarts the countdown.
     */
    private boolean isOpen = false;
    /**
     * 应用引导页
     */
    private ViewPager vpStart;
    /**
     * The same list object is held by appStartAdapter, so callBack adds items to it in place and
     * then notifies the adapter.
     */
    private List<ADBean> listStart;
    /**
     * 广告
     */
    private ViewPager vpAd;
    /**
     * Backs appStartAdAdapter; onclick looks up the tapped ad by the page position in this list,
     * so the order must match the adapter.
     */
    private List<ADBean> listAd;
    /**
     * 广告倒计时
     */
    private SplashCountDownTimer counterDownTimer;
    private TextView tvCountdown;
    /**
     * The container that both splash SDKs render into. It is hidden when an SDK reports an error
     * or no ad.
     */
    private HuaweiAd1ViewGroup flTXAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_app_start);
        MobclickAgent.onEvent(this, "app_start_times");
        // Saves the launch time in milliseconds under "app_background_time".
        PreferenceUtil.putLong(getApplicationContext(), "app_background_time", System.currentTimeMillis());

        //发送保活统计广播
        Intent intent = new Intent("keepalive_statistics_receiver");
        intent.putExtra("fromType", "1");
        // Receivers registered for the "keepalive_statistics_receiver" action get fromType "1" for
        // a cold start from this screen.
        sendBroadcast(intent);

        initView();
        // On API 23+ the three permissions are requested with request code 1035.
        // onRequestPermissionsResult hands the result to PermissionUtil, which runs the method
        // annotated for 1035: success calls initData, failure shows a toast and finishes. Below
        // 23, initData runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtil.needPermission(this, 1035, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_countdown:
                //点击跳过
                counterDownTimer.cancel();
                completeUserInfo();
                break;
        }
    }

    /**
     * 根据登录状态和用户信息跳转到对应页面
     */
    private void completeUserInfo() {
        // If another activity is on top, for example a page opened from an ad, this screen only
        // finishes and does not start the next screen.
        if(!isActivityTop()){
            this.finish();
            return;
        }
        String token = PreferenceUtil.getString(this, "token", "");
        // No token leads to GuideActivity. A token with both name and sex set leads to the main
        // screen (overseas or domestic, chosen by AppHelper.isOverseasCountry) after the analytics
        // profile is set. A token with name or sex missing leads to CompleteUserInfoActivity. Each
        // branch finishes this activity.
        if (TextUtils.isEmpty(token)) {
            Intent i = new Intent(AppStartActivity.this, GuideActivity.class);
            startActivity(i);
            this.finish();
        } else {
            String userName = PreferenceUtil.getString(this, "user_name", "");
            String userSex = PreferenceUtil.getString(this, "user_sex", "");
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userSex)) {
                //统计
                Analytics.getInstance().setUserProfile(this,
                        PreferenceUtil.getString(AppStartActivity.this, "user_mobile"),
                        PreferenceUtil.getString(AppStartActivity.this, "user_age"),
                        PreferenceUtil.getString(AppStartActivity.this, "user_sex"),
                        PreferenceUtil.getString(AppStartActivity.this, "user_birthday"));
                if(AppHelper.isOverseasCountry(this)){
                    startActivity(new Intent(AppStartActivity.this, MainActivityOversea.class));
                } else {
                    startActivity(new Intent(AppStartActivity.this, MainActivity300.class));
                }
            } else {
                //设置用户信息界面
                startActivity(new Intent(AppStartActivity.this, CompleteUserInfoActivity.class));
            }
            this.finish();
        }
    }

    private void loadCsjSplashAd() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        //创建TTAdNative对象，SDK中元素都是通过TTAdManager获得
        TTAdNative mTTAdNative = ttAdManager.createAdNative(this);
        //创建广告请求参数AdSlot，请求开屏广告，对回调的广告作渲染处理
        mTTAdNative.loadSplashAd(new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")
                .setExpressViewAcceptedSize(DensityUtil2.px2dip(AppStartActivity.this,
                        DensityUtil2.getScreenSize(AppStartActivity.this)[0]),
                        DensityUtil2.px2dip(AppStartActivity.this,
                                DensityUtil2.getScreenSize(AppStartActivity.this)[1]))
                .build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // On a load error the ad area is hidden and the app moves on without waiting for
                // the countdown.
                flTXAd.setVisibility(View.GONE);
                loadApp(false);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad returns without moving on; the countdown started in fetchSplashAD
                // still reaches completeUserInfo when it finishes.
                if (ttSplashAd == null) {
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                // The splash view is attached only while the activity is not finishing; otherwise
                // the next screen is opened at once.
                if (view != null && flTXAd != null && !AppStartActivity.this.isFinishing()) {
                    flTXAd.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    flTXAd.addView(view);
                    //不开启SDK的开屏广告倒计时，使用自定义倒计时逻辑
                    ttSplashAd.setNotAllowSdkCountdown();
                } else {
                    loadApp(false);
                }
            }

            @Override
            public void onTimeout() {
                loadApp(false);
            }
        });
    }

    private void fetchSplashAD() {
        flTXAd.setVisibility(View.VISIBLE);
        //选择开屏广告来源
        int select = AdSourceRotator.pickSplashSource(this);
        if (select == 0) {
            loadYlhSplashAd();
        } else {
            loadCsjSplashAd();
        }
        // Three seconds with one-second ticks. The timer starts right after the load request, not
        // when the ad appears, so a slow ad still ends after about 3000 ms.
        counterDownTimer = new SplashCountDownTimer(3000, 1000);
        counterDownTimer.start();
        tvCountdown.setVisibility(View.VISIBLE);
    }

    /**
     * 权限获取成功后成功回调使用此方法接收
     */
    @PermissionSuccess(requestCode = 1035)
    private void grantPermissionSuccess() {
        initData();
    }

    /**
     * 权限获取失败后使用此方法接收
     */
    @PermissionFail(requestCode = 1035)
    private void grantPersmissionFail() {
        ToastUtils.show(R.string.Insufficient_permissions_tips2);
        this.finish();
    }

    private void initData() {
        String token = PreferenceUtil.getString(this, "token", "");

        if (TextUtils.isEmpty(token)) {
            //加载新手引导页
            Intent i = new Intent(AppStartActivity.this, GuideActivity.class);
            startActivity(i);
            AppStartActivity.this.finish();
        } else {
            // The response arrives in callBack with responseId 346.
            ApiRequestSender.getInstance().loadAppActivities(dataMgr,this);
        }
    }

    private void initView() {
        /*
         * 版本信息
		 */
        ImageView ivChannelFlag = (ImageView) findViewById(R.id.iv_channel_flag);
        // A return of -1 means there is no channel badge; any other value is used as a drawable
        // resource id.
        int channelFlag = AppHelper.getChannelCode(AppStartActivity.this);
        if (channelFlag != -1) {
            ivChannelFlag.setImageResource(channelFlag);
        }

        TextView tvEditionVersion = (TextView) findViewById(R.id.tv_edition_version);
        if (AppHelper.isChineseEnv()) {
            tvEditionVersion.setVisibility(View.VISIBLE);
        } else {
            tvEditionVersion.setVisibility(View.GONE);
        }

        vpStart = (ViewPager) findViewById(R.id.vp_start);
        vpAd = (ViewPager) findViewById(R.id.vp_ad);

        flTXAd = (HuaweiAd1ViewGroup) findViewById(R.id.fl_tx_ad);
        // A tap on the ad container opens HaweiDialog built with argument 1.
        flTXAd.setAdCallback(new AdCallback() {
            @Override
            public void onAdClick() {
                HaweiDialog.newInstance(1).show(getSupportFragmentManager(), "HaweiDialog");
            }
        });

        // Both lists start empty and are handed to their adapters; callBack fills these same
        // instances later instead of reassigning the fields.
        listStart = new ArrayList<>();
        appStartAdapter = new StartPagerAdapter(this, listStart);
        vpStart.setAdapter(appStartAdapter);

        listAd = new ArrayList<>();
        appStartAdAdapter = new AdPagerAdapter(this, listAd, this);
        vpAd.setAdapter(appStartAdAdapter);

        tvCountdown = (TextView) findViewById(R.id.tv_countdown);
        tvCountdown.setVisibility(View.GONE);
        tvCountdown.setOnClickListener(this);
    }

    private boolean isActivityTop() {
        // getRunningTasks(1) returns only the front task, and its top activity's class name is
        // compared with this class.
        String topRunningActivity = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
        return topRunningActivity.equals(AppStartActivity.class.getName());
    }

    /**
     * @param needDelay 是否需要延迟加载
     */
    private void loadApp(boolean needDelay) {
        // true keeps the current screen for 2000 ms before routing. false posts to the main
        // looper, so routing runs after the current callback has returned.
        if (needDelay){
            //延迟加载跳转页面，保持广告界面停顿2秒
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeUserInfo();
                }
            }, 2000);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    completeUserInfo();
                }
            });
        }
    }

    /**
     * 加载优量汇开屏广告
     */
    private void loadYlhSplashAd() {
        // Only onADDismissed and onNoAD move on to the next screen; the other callbacks do
        // nothing.
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                loadApp(false);
            }

            @Override
            public void onNoAD(AdError adError) {
                flTXAd.setVisibility(View.GONE);
                loadApp(false);
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        };

        // tvCountdown is passed to the SDK along with the listener, and fetchAndShowIn renders the
        // ad into flTXAd.
        SplashAD splashAD = new SplashAD(this, tvCountdown,
                "YOUR_YLH_SPLASH_POS_ID", adListener, 0);
        splashAD.fetchAndShowIn(flTXAd);
    }

    @Override
    public boolean callBack(int responseId, int result, String strMsg, Object obj) {
        // Only response 346 is handled here; any other id returns false to mark it as not
        // consumed.
        switch (responseId) {
            case 346:
                if (result == 0) {
                    // A failed request, or a result that is not an AppActivityBean, routes after
                    // the 2-second delay of loadApp(true).
                    if (obj instanceof AppActivityBean) {
                        AppActivityBean appActivityBean = (AppActivityBean) obj;
                        // The whole response is cached as JSON under "app_activity_cache" before
                        // anything is shown.
                        PreferenceUtil.putString(AppStartActivity.this, "app_activity_cache", new Gson().toJson(appActivityBean));
                        // These locals shadow the fields of the same name; the this.-prefixed
                        // calls below refer to the adapter-backed fields.
                        List<ADBean> listStart = appActivityBean.getStartupPage();
                        List<ADBean> listAd = appActivityBean.getStartupAdPages();
                        // Only when both lists are null or empty does the third-party splash ad
                        // flow run.
                        if ((listStart == null || listStart.size() == 0)
                                && (listAd == null || listAd.size() == 0)) {
                            //加载广告
                            fetchSplashAD();
                            return true;
                        }
                        if (appActivityBean.getStartupPage() == null || appActivityBean.getStartupPage().size() == 0) {
                            vpStart.setVisibility(View.GONE);
                        } else {
                            vpStart.setVisibility(View.VISIBLE);
                            this.listStart.addAll(appActivityBean.getStartupPage());
                            appStartAdapter.notifyDataSetChanged();
                        }
                        // Without ad pages, the start-up pages (if any) stay up for 2 s before
                        // routing. With ad pages, the start-up pages show for 2 s, then the ad
                        // pager and a 3 s countdown take over, about 5 s in total.
                        if (appActivityBean.getStartupAdPages() == null || appActivityBean.getStartupAdPages().size() == 0) {
                            vpAd.setVisibility(View.GONE);
                            loadApp(true);
                        } else {
                            this.listAd.addAll(appActivityBean.getStartupAdPages());
                            //限时2S
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    vpStart.setVisibility(View.GONE);
                                    vpAd.setVisibility(View.VISIBLE);
                                    appStartAdAdapter.notifyDataSetChanged();

                                    counterDownTimer = new SplashCountDownTimer(3000, 1000);
                                    counterDownTimer.start();

                                    tvCountdown.setVisibility(View.VISIBLE);
                                }
                            }, 2000);
                        }
                    } else {
                        //进入应用
                        loadApp(true);
                    }
                } else {
                    //进入应用
                    loadApp(true);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onclick(int position) {
        // jumpToPage's result is stored in isOpen. When a page opened, the countdown is cancelled,
        // and onResume starts a fresh 3-second one on return.
        isOpen = AppHelper.jumpToPage(this, listAd.get(position).getOpenType(), listAd.get(position).getActivityURL(), listAd.get(position).getId());
        if (isOpen && counterDownTimer != null) {
            counterDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key presses are consumed so the launch flow cannot be left by key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // 屏蔽返回键和Home键
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionUtil invoke the method annotated with the matching request
        // code.
        PermissionUtil.onRequestPermissionsResult(AppStartActivity.this,
                requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AppStartActivity");
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        // A new 3000 ms timer replaces the old one, and the old one's onTick cancels itself once
        // it sees it is no longer current.
        if (isOpen) {
            isOpen = false;
            counterDownTimer = new SplashCountDownTimer(3000, 1000);
            counterDownTimer.start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later getIntent calls return the newest launch intent.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppStartActivity");
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
        // isOpen is set on every pause, so each later onResume starts a full new countdown; the
        // running one is cancelled while the screen is paused.
        isOpen = true;
        if (isOpen && counterDownTimer != null) {
            counterDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from routing after the activity has been destroyed.
        if (counterDownTimer != null) {
            counterDownTimer.cancel();
            counterDownTimer = null;
        }
        super.onDestroy();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // 按返回键将无效
        // do nothing
    }

    /**
     * An inner class, so it can reach tvCountdown, counterDownTimer and completeUserInfo of the
     * enclosing activity.
     */
    public class SplashCountDownTimer extends CountDownTimer {

        public SplashCountDownTimer(long millisInFuture,
                                    long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //倒计时结束后，跳入应用
            completeUserInfo();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only the instance held in counterDownTimer updates the label; any replaced timer
            // cancels itself here, so it never reaches onFinish.
            if(this != counterDownTimer){
                this.cancel();
                return;
            }
            String strCountdown = getResources().getString(R.string.skip);
            // Whole seconds left plus one: 2999 ms shows 3, 1998 shows 2 and 997 shows 1.
            tvCountdown.setText(strCountdown + (millisUntilFinished / 1000 + 1));
        }

    }
}
