package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;

/**
 * Shown by BleBlueToothService over whatever is on screen when binding the alarm device failed.
 * The only button closes it.
 */
public class DialogActivity extends ZAActivityBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_dialog_bind_failed);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_ok) {
            finish();
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
