package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;

/**
 * Web page on a white screen with a back button and the page title. Extra "url" is the page to
 * load; links stay inside this screen and back goes back in the page history first.
 */
public class NormalWhiteActivity extends ZAActivityBase implements View.OnClickListener {

    protected WebView webView;
    protected String url;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_normal_white);
        titleText = (TextView) findViewById(R.id.tv_web_title);
        findViewById(R.id.iv_web_back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_normal);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                view.loadUrl(link);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleText.setText(title);
            }
        });
        url = getIntent().getStringExtra("url");
        startLoading();
    }

    /**
     * Loads the page. A missing url leaves the page blank.
     */
    protected void startLoading() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_web_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
