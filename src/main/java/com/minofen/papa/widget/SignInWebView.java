package com.minofen.papa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the sign-in pages.
 */
public class SignInWebView extends WebView {

    public SignInWebView(Context context) {
        super(context);
    }

    public SignInWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
