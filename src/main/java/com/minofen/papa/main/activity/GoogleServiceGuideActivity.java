/*
 * Shows a guide screen with a white status bar and a web view that loads one fixed page. A back
 * button closes the screen, and a quick-install button opens GoogleServiceTwoDialog.
 */
package com.minofen.papa.main.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.dialog.GoogleServiceTwoDialog;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.widget.StatusBarUtil;

public class GoogleServiceGuideActivity extends ZAActivityBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        // Meizu devices darken status bar icons through AppHelper. Below API 23 the bar is tinted
        // grey with SystemBarTintManager, and on 23 and up a system UI flag is set on the decor
        // view.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else {
            if (Build.VERSION.SDK_INT < 23) {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(Color.parseColor("#808080"));
            } else {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(8192);
            }
        }
        setContentView(R.layout.activity_google_service_guide);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_quick_install).setOnClickListener(this);

        WebView webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled so the loaded page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.google.android.gsf");
        Analytics.getInstance().onEvent(this, "3.9.0_谷歌服务安装_pv");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_quick_install:
                GoogleServiceTwoDialog googleServiceTwoDialog = new GoogleServiceTwoDialog();
                googleServiceTwoDialog.show(getSupportFragmentManager(), "GoogleServiceTwoDialog");
                break;
        }
    }

    @Override
    public boolean callBack(int callBackId, int callBackType, String errMessage, Object output) {
        return false;
    }
}
