package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;

/**
 * What a sample friend's card cannot do: the page tells that it needs a real friend. "Add a real friend"
 * answers 30, with which the main screen closes the card and opens adding a friend; back answers nothing.
 */
public class BannerDetialsTwoActivity extends ZAActivityBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_banner_detials_two);
        findViewById(R.id.tv_add_real_friend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(30);
        finish();
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
