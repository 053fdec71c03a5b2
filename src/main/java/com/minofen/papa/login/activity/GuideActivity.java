/*
 * Hosts the guide, phone-login and phone-bind fragments declared in the layout and switches
 * between them by hiding two and showing one in each transaction, so exactly one is visible at a
 * time. On creation it goes fullscreen, requests phone-state and storage permissions on Android
 * 6.0 and later, clears the login-location preference and stops the push socket service if it is
 * running. Activity results are routed by request code to Tencent or to one of the fragments. Back
 * returns from login or bind to the guide, and on the guide two presses within two seconds close
 * every activity.
 */
package com.minofen.papa.login.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.login.fragment.GuideFragment;
import com.minofen.papa.login.fragment.PhoneBindFragment;
import com.minofen.papa.login.fragment.PhoneLoginFragment;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.bean.WxInfo;
import com.minofen.papa.push.PPPushSocketService;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.RequestCodeManager;
import com.minofen.papa.util.SocialLoginHelper;
import com.minofen.papa.widget.StatusBarUtil;

public class GuideActivity extends ZAActivityBase {

    /**
     * Kept so the fragments can be looked up once in onCreate; each show method then opens a fresh
     * transaction, because a committed transaction cannot be reused.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    //初始页面
    private GuideFragment guideFragment;
    //登录页面
    private PhoneLoginFragment phoneLoginFragment;
    //绑定页面
    private PhoneBindFragment phoneBindFragment;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starts at 0, so the
     * first press always shows the toast.
     */
    long backPressTime;

    /**
     * 开启启动页相应权限
     */
    private void initPermission() {
        // The request code 1001 must match both annotated handlers below, or their results will
        // not reach them.
        PermissionUtil.needPermission(GuideActivity.this, 1001, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionSuccess(requestCode = 1001)
    private void grantPermissionSuccess() {
        LogUtil.log("----------GuideActivity---------获取权限组成功");
    }

    @PermissionFail(requestCode = 1001)
    private void grantPersmissionFail() {
        LogUtil.log("----------GuideActivity---------获取权限组失败");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStyle(this, StatusBarUtil.STYLE_DEFAULT);

        // Set on the window before the content view is inflated, so the layout is drawn fullscreen
        // from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        showActionBar(false);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The three fragments come from the layout rather than being added here, so these lookups
        // depend on the ids in activity_guide; the later hide and show calls assume none of them
        // is null.
        guideFragment = (GuideFragment) fragmentManager.findFragmentById(R.id.guideFragment);
        phoneLoginFragment = (PhoneLoginFragment) fragmentManager.findFragmentById(R.id.loginFragment);
        phoneBindFragment = (PhoneBindFragment) fragmentManager.findFragmentById(R.id.bindFragment);
        fragmentTransaction.hide(phoneLoginFragment);
        fragmentTransaction.hide(phoneBindFragment);
        fragmentTransaction.show(guideFragment);
        fragmentTransaction.commitAllowingStateLoss();

        //请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests only exist from API 23 (M); older versions grant them at
            // install time.
            initPermission();
        }

        //重置登录定位标记
        PreferenceUtil.put(GuideActivity.this, "isLoginLocation", false);

        // The service is found by this class-name string, so it must match PPPushSocketService's
        // full name if that class is moved or renamed.
        if(AppHelper.isServiceRunning(GuideActivity.this, "com.minofen.papa.push.PPPushSocketService"))//判断消息推送服务是否开启，若开启则关闭
            stopService(new Intent(GuideActivity.this, PPPushSocketService.class));
    }

    @Override
    public Resources getResources() {
        // Resets the shared Resources to a default Configuration on every call, so a user-changed
        // system font scale, for example, does not resize this screen's text.
        final Resources res = super.getResources();
        Configuration conf = new Configuration();
        conf.setToDefaults();
        res.updateConfiguration(conf, res.getDisplayMetrics());
        return res;
    }

    public void showGuide() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(phoneLoginFragment);
        fragmentTransaction.hide(phoneBindFragment);
        fragmentTransaction.show(guideFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showLogin() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(phoneBindFragment);
        fragmentTransaction.hide(guideFragment);
        fragmentTransaction.show(phoneLoginFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The fragment gets the WeChat info and login type before it is shown, so its data is set by
     * the time it becomes visible.
     */
    public void showBind(WxInfo wxInfo, int type) {
        fragmentTransaction = fragmentManager.beginTransaction();
        phoneBindFragment.setWxInfo(wxInfo);
        phoneBindFragment.setLoginType(type);
        fragmentTransaction.hide(phoneLoginFragment);
        fragmentTransaction.hide(guideFragment);
        fragmentTransaction.show(phoneBindFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch order matters: the shared code from RequestCodeManager is checked before the
        // fixed codes, and any code that matches none of these is dropped without calling super.
        if (requestCode == 11101)
            Tencent.onActivityResultData(requestCode, resultCode, data, new SocialLoginHelper(GuideActivity.this).getUiListener());
        else if (requestCode == RequestCodeManager.getInstance().getRequestCode())
            guideFragment.onActivityResult(requestCode, resultCode, data);
        else if (requestCode == 64206)
            guideFragment.onActivityResult(requestCode, resultCode, data);
        else if (requestCode == 65)
            phoneLoginFragment.onActivityResult(requestCode, resultCode, data);
        else if (requestCode == 64)
            phoneBindFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here, including those started by its fragments through it,
        // uses the zoom animation.
        this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    @Override
    public void onBackPressed() {
        // With both sub-pages hidden the guide is on screen. Example: a press at 10000 ms with
        // backPressTime 0 gives a gap over 2000, so the toast shows and 10000 is stored; a second
        // press at 11500 gives 1500, so all activities finish.
        if (phoneBindFragment.isHidden() && phoneLoginFragment.isHidden()) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - backPressTime > 2000) {
                backPressTime = currentTime;
                Toast.makeText(GuideActivity.this, R.string.msg_exist, Toast.LENGTH_SHORT).show();
            } else {
                BaseApplication.getInstance().finishAllActivities();
                finish();
            }
        } else
            showGuide();
    }

    @Override
    public boolean callBack(int type, int result, String info, Object obj) {

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GuideActivity");
        MobclickAgent.onResume(this);
        //标记当前处于登录界面
        PreferenceUtil.put(GuideActivity.this, "isGuideActivity", true);
        ContactDao.getInstance(GuideActivity.this).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GuideActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //标记已离开登录界面
        PreferenceUtil.put(GuideActivity.this, "isGuideActivity", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(GuideActivity.this, requestCode, permissions, grantResults);
    }
}
