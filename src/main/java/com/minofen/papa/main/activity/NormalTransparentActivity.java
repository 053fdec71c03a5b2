package com.minofen.papa.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.minofen.papa.R;

/**
 * Same web page as NormalWhiteActivity (extra "url"), drawn without the title bar on a transparent
 * background, so the page itself decides what covers the screen.
 */
public class NormalTransparentActivity extends NormalWhiteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.rl_web_title).setVisibility(View.GONE);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
}
