package com.privinex.dg.gdlibrary.didih5;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privinex.dg.gdlibrary.modle.Const;

/**
 * Loads a page into the H5 screen's web view: the screen's waiting scripts are dropped when a page
 * starts and run when it has loaded; the page asks for the camera or microphone and closes itself
 * through the screen's handler, and tells the screen which file it took (window.gd).
 */
public class H5PageLoader {

    public static void load(WebView webView, final Handler handler, final H5Activity activity, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                activity.clearPendingScripts();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                activity.flushPendingScripts();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                activity.pendingPermissionRequest = request;
                handler.sendEmptyMessage(Const.MESSAGE_CHECK_PERMISSION);
            }
        });
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void closePage() {
                handler.sendEmptyMessage(Const.MESSAGE_CLOSE_PAGE);
            }

            @JavascriptInterface
            public void fileReceived(final String filePath) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.removePendingScript(filePath);
                    }
                });
            }
        }, "gd");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
