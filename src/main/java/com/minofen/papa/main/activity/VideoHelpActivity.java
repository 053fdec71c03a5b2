package com.minofen.papa.main.activity;

import android.os.Bundle;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;

/**
 * Shown when the video warning's countdown has run out: the video went out and help is on its way.
 */
public class VideoHelpActivity extends ZAActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_video_help);
    }

    @Override
    public boolean callBack(int requestId, int code, String message, Object data) {
        return false;
    }
}
