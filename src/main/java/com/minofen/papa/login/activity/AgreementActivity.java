/*
 * Shows one of two bundled HTML documents in a WebView, under an action bar whose left back panel
 * closes the screen. onCreate creates the WebView in code and adds it to a FrameLayout from the
 * layout. The integer "type" extra then picks which asset file to load and which title to show.
 * onDestroy detaches and tears down that same WebView. Umeng page tracking is opened in onResume
 * and closed in onPause under the same page name.
 */
package com.minofen.papa.login.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;

/**
 * Class Note: 用户协议隐私声明页面
 */

public class AgreementActivity extends ZAActivityBase {
    private WebView webView;
    private ActionBarPanelAdapter actionBarPanel;
    private FrameLayout webContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_windows_layout);
        //设置左侧返回按钮
        actionBarPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        actionBarPanel.addPanel(getResources().getDrawable(R.mipmap.ic_panel_back), null);
        // The listener finishes the activity only for taps on the LEFT panel type, which holds the
        // back icon added above; taps on any other panel type are ignored.
        setActionBarPanel(actionBarPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter adapter, View view, int index) {
                if (panelType == ActionBarPanel.PanelType.LEFT) {
                    finish();
                }
            }
        });

        webContainer = (FrameLayout) findViewById(R.id.webview_container);
        // The WebView is built from this activity's context and added in code, not inflated, so
        // onDestroy can remove it from its parent before destroying it.
        webView = new WebView(this);
        webContainer.addView(webView);
        // With type 1 the page loads statement.html and with type 2 it loads agreement.html. A
        // missing extra gives -1, and that or any other value leaves the WebView blank and the
        // title unset.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            setActionBarTitle("\u9690\u79c1\u58f0\u660e");
            webView.loadUrl("file:///android_asset/statement.html");
        } else if (type == 2) {
            setActionBarTitle("\u7528\u6237\u534f\u8bae");
            webView.loadUrl("file:///android_asset/agreement.html");
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is removed from its container first, then loading is stopped, JavaScript is
            // disabled and history and views are cleared before destroy() frees the WebView. The
            // null check covers an onCreate that never reached the WebView creation.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean callBack(int responseId, int result, String strMsg, Object obj) {
        // Returning false means this screen consumes no API responses.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so Umeng can pair the start and end
        // of each visit.
        MobclickAgent.onPageEnd("AgreementActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AgreementActivity");
        MobclickAgent.onResume(this);
    }
}
